/*
 * Starts an in-app purchase when a purchase button is clicked. onClick logs an analytics event and
 * stores purchaseTime in SharedPreferences under a key chosen by the holder's mode. It then builds
 * and validates billing-flow parameters from the single ProductDetails and checks the billing
 * client's readiness and feature flags. If those pass, it waits up to 5000 ms for a buy-intent
 * Bundle and starts ProxyBillingActivity with it. Parameter validation errors throw, while each
 * launch failure is logged and passed to the client as a BillingResult; the fragment is notified
 * after every non-throwing outcome.
 */
package app.notepad.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.play_billing.o2_2;
import com.google.android.gms.internal.play_billing.q2_2;
import com.talnodex.notepad.ui.AboutFragment;
import com.talnodex.notepad.ui.AboutViewModel;

import app.billing.BillingRepository;
import app.billing.AboutRepository;
import settings.about.AboutRepositoryHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PurchaseClickListener implements View.OnClickListener {
    public final AboutFragment fragment;
    /**
     * Written to preferences on each click before the billing flow starts, so it stays recorded
     * even if the launch later fails.
     */
    public final long purchaseTime;
    /**
     * The one product offered; its offer token is taken from its one-time-purchase offer details.
     */
    public final ProductDetails productDetails;
    
    public PurchaseClickListener(final AboutFragment fragment, final long purchaseTime, final ProductDetails productDetails) {
        this.fragment = fragment;
        this.purchaseTime = purchaseTime;
        this.productDetails = productDetails;
    }
    
    @Override
    public final void onClick(final View view) {
        final int unset = AboutFragment.UNSET;
        f9.e_2.n(this.fragment, "this$0");
        final Activity activity = this.fragment.requireActivity();
        // Logged before any check, so the event is recorded even when onClick later throws or the
        // launch fails.
        analytics.Analytics.getAnalytics().logEvent("in_app_purchase_launch", null);
        final AboutRepositoryHolder useCase = this.fragment.billingUseCase;
        // A null holder ends onClick with an exception before any preference write or billing
        // call.
        if (useCase == null) {
            f9.e_2.y0("setLastPurchaseTimeUseCase");
            throw null;
        }
        final AboutRepository store = useCase.aboutRepository;
        // Mode 0 records purchaseTime as last_purchase_time and any other mode records it as
        // last_review_time; apply() writes asynchronously, so the value may not be on disk yet
        // when the billing flow starts.
        switch (useCase.mode) {
            case 0:
            {
                final SharedPreferences.Editor editor = store.preferences.edit();
                editor.putLong("last_purchase_time", this.purchaseTime);
                editor.apply();
                break;
            }
            default:
            {
                final SharedPreferences.Editor editor = store.preferences.edit();
                editor.putLong("last_review_time", this.purchaseTime);
                editor.apply();
                break;
            }
        }
        // Only aboutViewModel.billingRepository is used below, to reach the billing client.
        AboutViewModel aboutViewModel = (AboutViewModel)this.fragment.viewModel.getValue();
        ProductDetails inAppPurchase = this.productDetails;
        f9.e_2.n(inAppPurchase, "inAppPurchase");
        final n2.f_2 purchaseParamsBuilder = new n2.f_2();
        final i2.l_2 productDetailsBuilder = new i2.l_2();
        productDetailsBuilder.r = inAppPurchase;
        // Without one-time-purchase offer details no token is copied here, and the null check on s
        // below then decides whether to throw.
        if (inAppPurchase.getOneTimePurchaseOfferDetails() != null) {
            inAppPurchase.getOneTimePurchaseOfferDetails().getClass();
            productDetailsBuilder.s = inAppPurchase.getOneTimePurchaseOfferDetails().getOfferToken();
        }
        // Both the product and its offer token must be present, otherwise construction stops with
        // a NullPointerException carrying the matching message.
        if (productDetailsBuilder.r == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (productDetailsBuilder.s == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
        }
        // The params object for this one product is placed in a list that is then copied into
        // purchaseParamsBuilder.u, where the checks below look for it.
        final List productDetailsParamsList = f9.e_2.e0(new n2.g_2(productDetailsBuilder));
        purchaseParamsBuilder.u = new ArrayList(productDetailsParamsList);
        final ArrayList skuDetailsList = (ArrayList)purchaseParamsBuilder.v;
        int hasSkuDetails;
        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            hasSkuDetails = 1;
        }
        else {
            hasSkuDetails = 0;
        }
        final List paramsList = (List)purchaseParamsBuilder.u;
        int hasProductDetails;
        if (paramsList != null && !paramsList.isEmpty()) {
            hasProductDetails = 1;
        }
        else {
            hasProductDetails = 0;
        }
        // Exactly one of the lists in v and u may be non-empty: both empty or both non-empty throw
        // IllegalArgumentException; with u filled above, hasProductDetails is 1 here.
        if (hasSkuDetails == 0 && hasProductDetails == 0) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (hasSkuDetails != 0 && hasProductDetails != 0) {
            throw new IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.");
        }
        if (hasSkuDetails != 0) {
            if (((ArrayList)purchaseParamsBuilder.v).contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            if (((ArrayList)purchaseParamsBuilder.v).size() > 1) {
                a2.v_2.x(((ArrayList)purchaseParamsBuilder.v).get(0));
                throw null;
            }
        }
        else {
            // Every entry after the first must share the first entry's product type unless it is
            // play_pass_subs, and a null entry throws; for a one-entry list only the null check
            // applies.
            final n2.g_2 firstParams = (n2.g_2)((List)purchaseParamsBuilder.u).get(0);
            for (int i = 0; i < ((List)purchaseParamsBuilder.u).size(); ++i) {
                final n2.g_2 params = (n2.g_2)((List)purchaseParamsBuilder.u).get(i);
                if (params == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                if (i != 0) {
                    final ProductDetails details = params.a;
                    if (!details.getProductType().equals(firstParams.a.getProductType()) && !details.getProductType().equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
            }
            // Each entry's packageName string is compared with the first entry's, including the
            // first with itself, and must match unless either side is play_pass_subs.
            final String packageName = firstParams.a.b.optString("packageName");
            final Iterator iterator = ((List)purchaseParamsBuilder.u).iterator();
            while (iterator.hasNext()) {
                final n2.g_2 otherParams = (n2.g_2)iterator.next();
                if (!firstParams.a.getProductType().equals("play_pass_subs") && !otherParams.a.getProductType().equals("play_pass_subs") && !packageName.equals(otherParams.a.b.optString("packageName"))) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
        }
        final n2.h_2 billingFlowParams = new n2.h_2();
        if (hasSkuDetails != 0) {
            a2.v_2.x(((ArrayList)purchaseParamsBuilder.v).get(0));
            throw null;
        }
        // True only when product params exist and the first product has a non-empty packageName;
        // this same value later forces hasExtraParams on.
        billingFlowParams.a = (hasProductDetails != 0 && !((n2.g_2)((List)purchaseParamsBuilder.u).get(0)).a.b.optString("packageName").isEmpty());
        billingFlowParams.b = (String)purchaseParamsBuilder.s;
        billingFlowParams.c = (String)purchaseParamsBuilder.t;
        final c0.f_2 subscriptionUpdateParams = (c0.f_2)purchaseParamsBuilder.w;
        // subscriptionUpdateParams must be non-null, since getClass() on null throws
        // NullPointerException.
        subscriptionUpdateParams.getClass();
        int hasOldPurchase;
        if (!TextUtils.isEmpty((CharSequence)null) || !TextUtils.isEmpty((CharSequence)null)) {
            hasOldPurchase = 1;
        }
        else {
            hasOldPurchase = 0;
        }
        final boolean hasExternalTransactionId = !TextUtils.isEmpty((CharSequence)null);
        if (hasOldPurchase != 0 && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        // With no old purchase token or external transaction id supplied, this check passes only
        // if subscriptionUpdateParams.a is true.
        if (!subscriptionUpdateParams.a && hasOldPurchase == 0 && !hasExternalTransactionId) {
            throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
        }
        // updateParams starts with r and s at zero and t and u null, so later the prorationMode
        // key is skipped and d adds nothing to hasExtraParams.
        final androidx.activity.result.j_2 updateParams = new androidx.activity.result.j_2();
        updateParams.t = null;
        updateParams.r = 0;
        updateParams.s = 0;
        updateParams.u = null;
        billingFlowParams.d = updateParams;
        // Copying v gives the flow params their own list, and an absent v becomes an empty list
        // rather than null, which keeps skuList.addAll below from failing.
        final ArrayList skuDetails = (ArrayList)purchaseParamsBuilder.v;
        ArrayList<Object> skuDetailsCopy;
        if (skuDetails != null) {
            skuDetailsCopy = new ArrayList<Object>(skuDetails);
        }
        else {
            skuDetailsCopy = new ArrayList<Object>();
        }
        billingFlowParams.f = skuDetailsCopy;
        billingFlowParams.g = purchaseParamsBuilder.r;
        q2_2 productParams;
        // u was assigned above, so this first branch is the one taken here.
        if ((List)purchaseParamsBuilder.u != null) {
            productParams = q2_2.m((List)purchaseParamsBuilder.u);
        }
        else {
            final o2_2 emptyMarker = q2_2.s;
            productParams = com.google.android.gms.internal.play_billing.b_2.v;
        }
        billingFlowParams.e = productParams;
        final BillingRepository billingRepository = aboutViewModel.billingRepository;
        billingRepository.getClass();
        final n2.c_2 billingClient = (n2.c_2)billingRepository.getBillingClient();
        // When billingClient.j() returns false the launch is abandoned: code 2 with n2.t_2.j is
        // logged and passed on, and the fragment is still notified at the end.
        if (!billingClient.j()) {
            final k3_2 logger = billingClient.h;
            final BillingResult result = n2.t_2.j;
            logger.x(z9.w_2.N(2, 2, result));
            billingClient.u(result);
        }
        else {
            final ArrayList<Object> skuList = new ArrayList<Object>();
            skuList.addAll(billingFlowParams.f);
            final q2_2 productParamsList = billingFlowParams.e;
            final Iterator<Object> skuIterator = skuList.iterator();
            a2.v_2.x(skuIterator.hasNext() ? skuIterator.next() : null);
            final Iterator paramsIterator = productParamsList.iterator();
            // The first product params supply productId and productType; if the iterator were
            // empty this would be null and the next line would throw NullPointerException.
            final n2.g_2 firstProductParams = (n2.g_2)(paramsIterator.hasNext() ? paramsIterator.next() : null);
            final ProductDetails firstDetails = firstProductParams.a;
            final String productId = firstDetails.getProductId();
            final String productType = firstDetails.getProductType();
            // Gates run in order on the fields k, m, q and r, matching their log messages for
            // subscriptions, extra params, multi-item and ProductDetails support; the first
            // failing gate logs its code (9, 18, 19 or 20) and stops the launch.
            if (productType.equals("subs") && !billingClient.k) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support subscriptions.");
                final k3_2 logger = billingClient.h;
                final BillingResult result = n2.t_2.l;
                logger.x(z9.w_2.N(9, 2, result));
                billingClient.u(result);
            }
            else {
                int hasExtraParams;
                // Any optional value set makes hasExtraParams 1; with the values built above,
                // billingFlowParams.a (a product with a packageName) or g alone is enough, which
                // then requires billingClient.m.
                if (billingFlowParams.b != null || billingFlowParams.c != null || billingFlowParams.d.u != null || billingFlowParams.d.r != 0 || billingFlowParams.d.s != 0 || billingFlowParams.a || billingFlowParams.g) {
                    hasExtraParams = 1;
                }
                else {
                    hasExtraParams = 0;
                }
                if (hasExtraParams != 0 && !billingClient.m) {
                    com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                    final k3_2 logger = billingClient.h;
                    final BillingResult result = n2.t_2.f;
                    logger.x(z9.w_2.N(18, 2, result));
                    billingClient.u(result);
                }
                else if (skuList.size() > 1 && !billingClient.q) {
                    com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                    final k3_2 logger = billingClient.h;
                    final BillingResult result = n2.t_2.m;
                    logger.x(z9.w_2.N(19, 2, result));
                    billingClient.u(result);
                }
                else if (!productParamsList.isEmpty() && !billingClient.r) {
                    com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    final k3_2 logger = billingClient.h;
                    final BillingResult result = n2.t_2.o;
                    logger.x(z9.w_2.N(20, 2, result));
                    billingClient.u(result);
                }
                else {
                    final boolean supportsExtraParams = billingClient.m;
                    final Handler handler = billingClient.e;
                    launch: {
                        Future future;
                        // When m is set, a Bundle of extra buy-intent arguments is assembled and
                        // sent with an API version; otherwise the request carries only the product
                        // id and type.
                        if (supportsExtraParams) {
                            final boolean enablePendingPurchases = billingClient.n;
                            final boolean enableAlternativeBilling = billingClient.u;
                            final Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", billingClient.d);
                            final androidx.activity.result.j_2 prorationParams = billingFlowParams.d;
                            // A non-zero s wins over r; with both zero, as built above,
                            // prorationMode is left out. Example: s=0 and r=2 would put
                            // prorationMode 2.
                            final int replacementMode = prorationParams.s;
                            if (replacementMode != 0) {
                                bundle.putInt("prorationMode", replacementMode);
                            }
                            else {
                                final int prorationMode = prorationParams.r;
                                if (prorationMode != 0) {
                                    bundle.putInt("prorationMode", prorationMode);
                                }
                            }
                            if (!TextUtils.isEmpty((CharSequence)billingFlowParams.b)) {
                                bundle.putString("accountId", billingFlowParams.b);
                            }
                            if (!TextUtils.isEmpty((CharSequence)billingFlowParams.c)) {
                                bundle.putString("obfuscatedProfileId", billingFlowParams.c);
                            }
                            // The boolean keys below are added only when their source is true and
                            // are otherwise left absent.
                            if (billingFlowParams.g) {
                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                            }
                            if (!TextUtils.isEmpty((CharSequence)null)) {
                                bundle.putStringArrayList("skusToReplace", new ArrayList<String>(Arrays.asList(new String[] { null })));
                            }
                            if (!TextUtils.isEmpty((CharSequence)billingFlowParams.d.t)) {
                                bundle.putString("oldSkuPurchaseToken", (String)billingFlowParams.d.t);
                            }
                            if (!TextUtils.isEmpty((CharSequence)null)) {
                                bundle.putString("oldSkuPurchaseId", (String)null);
                            }
                            if (!TextUtils.isEmpty((CharSequence)billingFlowParams.d.u)) {
                                bundle.putString("originalExternalTransactionId", (String)billingFlowParams.d.u);
                            }
                            if (!TextUtils.isEmpty((CharSequence)null)) {
                                bundle.putString("paymentsPurchaseParams", (String)null);
                            }
                            if (enablePendingPurchases) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            if (enableAlternativeBilling) {
                                bundle.putBoolean("enableAlternativeBilling", true);
                            }
                            // The v-based path runs only when skuList has entries; for a purchase
                            // built from ProductDetails, as here, the else branch fills the
                            // product lists.
                            if (!skuList.isEmpty()) {
                                final ArrayList skuDetailsTokens = new ArrayList();
                                new ArrayList();
                                new ArrayList();
                                new ArrayList();
                                new ArrayList();
                                final Iterator<Object> remainingSkus = skuList.iterator();
                                if (remainingSkus.hasNext()) {
                                    a2.v_2.x(remainingSkus.next());
                                    throw null;
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (skuList.size() > 1) {
                                    final ArrayList additionalSkus = new ArrayList<String>(skuList.size() - 1);
                                    final ArrayList additionalSkuTypes = new ArrayList<String>(skuList.size() - 1);
                                    int index = 1;
                                    while (index < skuList.size()) {
                                        a2.v_2.x(skuList.get(index));
                                        throw null;
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            else {
                                // Capacity is size minus one because the first product goes into
                                // the request itself and only the rest become additional SKUs: one
                                // product gives capacity 0, three give 2.
                                final ArrayList additionalSkus = new ArrayList<String>(productParamsList.size() - 1);
                                final ArrayList additionalSkuTypes = new ArrayList<String>(productParamsList.size() - 1);
                                final ArrayList skuDetailsTokens = new ArrayList();
                                final ArrayList offerIdTokens = new ArrayList();
                                final ArrayList serializedDocIds = new ArrayList();
                                // offerIdTokens gets exactly one element per entry, even a null
                                // one, keeping its positions aligned with productParamsList, while
                                // skuDetailsTokens and serializedDocIds skip empty values.
                                for (int index = 0; index < productParamsList.size(); ++index) {
                                    final n2.g_2 params = (n2.g_2)productParamsList.get(index);
                                    final ProductDetails details = params.a;
                                    if (!details.f.isEmpty()) {
                                        skuDetailsTokens.add(details.f);
                                    }
                                    offerIdTokens.add(params.b);
                                    final String serializedDocId = details.g;
                                    if (!TextUtils.isEmpty((CharSequence)serializedDocId)) {
                                        serializedDocIds.add(serializedDocId);
                                    }
                                    if (index > 0) {
                                        additionalSkus.add(((n2.g_2)productParamsList.get(index)).a.getProductId());
                                        additionalSkuTypes.add(((n2.g_2)productParamsList.get(index)).a.getProductType());
                                    }
                                }
                                // This key is always written in this branch, so the o gate below
                                // applies to every ProductDetails launch that reaches it.
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (!serializedDocIds.isEmpty()) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            // break launch skips the request and jumps past the labeled block
                            // straight to the fragment notification.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.o) {
                                final k3_2 logger = billingClient.h;
                                final BillingResult result = n2.t_2.n;
                                logger.x(z9.w_2.N(21, 2, result));
                                billingClient.u(result);
                                break launch;
                            }
                            // hasSkuPackageName records whether the first product has a non-empty
                            // packageName; it feeds the API version choice below.
                            final ProductDetails skuPackageDetails = firstProductParams.a;
                            int hasSkuPackageName;
                            if (TextUtils.isEmpty((CharSequence)skuPackageDetails.b.optString("packageName"))) {
                                hasSkuPackageName = 0;
                            }
                            else {
                                bundle.putString("skuPackageName", skuPackageDetails.b.optString("packageName"));
                                hasSkuPackageName = 1;
                            }
                            if (!TextUtils.isEmpty((CharSequence)null)) {
                                bundle.putString("accountName", (String)null);
                            }
                            // If the calling activity's intent carries PROXY_PACKAGE, its name and
                            // installed versionName are added, or "package not found" when the
                            // lookup fails; a null intent only logs.
                            final Intent activityIntent = activity.getIntent();
                            if (activityIntent == null) {
                                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Activity's intent is null.");
                            }
                            else if (!TextUtils.isEmpty((CharSequence)activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                final String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", proxyPackage);
                                try {
                                    bundle.putString("proxyPackageVersion", billingClient.g.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                }
                                catch (PackageManager.NameNotFoundException ex) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // The first matching rule sets the version: 17 if r is set and product
                            // params exist, else 15 if p is set and a packageName was found, else
                            // 9 if n, else 6. Example: r false, p true and a packageName present
                            // give 15.
                            int apiVersion;
                            if (billingClient.r && !productParamsList.isEmpty()) {
                                apiVersion = 17;
                            }
                            else if (billingClient.p && hasSkuPackageName != 0) {
                                apiVersion = 15;
                            }
                            else if (billingClient.n) {
                                apiVersion = 9;
                            }
                            else {
                                apiVersion = 6;
                            }
                            // Both branches hand the request to billingClient.x with a 5000 ms
                            // value and the client's handler; the resulting Future is awaited
                            // below with the same 5000 ms limit.
                            future = billingClient.x(new n2.w_2(billingClient, apiVersion, productId, productType, billingFlowParams, bundle), 5000L, null, handler);
                        }
                        else {
                            future = billingClient.x(new n2.x_2(billingClient, productId, productType, 3), 5000L, null, handler);
                        }
                        try {
                            // onClick runs on the main thread, so this wait blocks it for up to
                            // 5000 ms.
                            final Bundle buyIntentBundle = (Bundle)future.get(5000L, TimeUnit.MILLISECONDS);
                            final int responseCode = com.google.android.gms.internal.play_billing.p_2.a("BillingClient", buyIntentBundle);
                            final String debugMessage = com.google.android.gms.internal.play_billing.p_2.c("BillingClient", buyIntentBundle);
                            // A non-zero response code from the returned Bundle becomes a
                            // BillingResult with that code and debug message, logged with code 3
                            // and passed on, and no activity starts.
                            if (responseCode != 0) {
                                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                final BillingResult.Builder resultBuilder = BillingResult.newBuilder();
                                resultBuilder.setResponseCode(responseCode);
                                resultBuilder.setDebugMessage(debugMessage);
                                final BillingResult result = resultBuilder.build();
                                billingClient.h.x(z9.w_2.N(3, 2, result));
                                billingClient.u(result);
                                break launch;
                            }
                            else {
                                // On success the PendingIntent stored under BUY_INTENT is handed
                                // to ProxyBillingActivity, started from the fragment's activity;
                                // this method does not wait for the purchase result.
                                final Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                                proxyIntent.putExtra("BUY_INTENT", (PendingIntent)buyIntentBundle.getParcelable("BUY_INTENT"));
                                activity.startActivity(proxyIntent);
                            }
                        }
                        catch (TimeoutException | CancellationException timeoutException) {
                            com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", timeoutException);
                            final k3_2 logger = billingClient.h;
                            final BillingResult result = n2.t_2.k;
                            logger.x(z9.w_2.N(4, 2, result));
                            billingClient.u(result);
                            break launch;
                        }
                        catch (Exception exception) {
                            com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", exception);
                            final k3_2 logger = billingClient.h;
                            final BillingResult result = n2.t_2.j;
                            logger.x(z9.w_2.N(5, 2, result));
                            billingClient.u(result);
                            break launch;
                        }
                        final BillingResult okResult = n2.t_2.a;
                    }
                }
            }
        }
        // Runs after every outcome that does not throw, including each failure exited with break
        // launch, so this call alone does not tell the fragment whether the purchase screen
        // opened.
        this.fragment.onPurchaseFlowLaunched(this.productDetails);
    }
}
