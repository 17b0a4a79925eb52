package com.talnodex.notepad.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.PostedAction;
import androidx.core.view.ViewCompat;
import androidx.emoji2.text.PackageInfoFlags;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelFactoryProvider;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import com.android.billingclient.api.ProductDetails;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.billing.AboutRepository;

import app.notepad.observers.ComponentImpl;
import app.notepad.observers.SingletonComponentImpl;

import settings.about.TimestampProvider;
import settings.about.AboutRepositoryHolder;

import events.ParamsHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;

import util.NullChecks;

import app.notepad.ui.AboutFragmentTask;
import app.notepad.ui.ActivityCreationExtrasProvider;
import app.notepad.ui.PurchaseClickListener;

import app.util.PackageUtils;

import com.talnodex.notepad.R;

/**
 * Shows an About screen with the app's icon, label and version, plus a purchase button. On attach
 * the fragment wraps its context once and injects a purchase-time provider and a billing holder
 * once; its inflater and view-model factory are routed through that wrapper and the component.
 * onViewCreated binds the views, fills them from the app's own PackageInfo, and launches
 * AboutFragmentTask on the view lifecycle. updatePurchaseView enables the button for a product,
 * wires its click, and decides by the age of the last stored purchase time whether to post an
 * overlay action.
 */
public final class AboutFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created once at the first attach and reused afterwards; getContext hands this wrapper out in
     * place of the plain context.
     */
    public FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Built lazily under componentManagerLock. It is volatile so the double-checked test in
     * generatedComponent sees a complete object.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the dependencies are fetched, so the second onAttach overload or a later reattach
     * does not rebuild them.
     */
    public boolean injected = false;

    public ImageView iconView;
    public TextView labelView;
    public TextView versionView;
    public Button purchaseView;

    public AboutRepositoryHolder billingUseCase;

    public TimestampProvider getLastPurchaseTimeUseCase;

    /**
     * Lazy: the AboutViewModel is created through the supplied producers on first access, not when
     * the fragment is constructed.
     */
    public final ViewModelLazy viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AboutViewModel.class), new FragmentViewModelFactoryProvider(1, this), new ActivityCreationExtrasProvider(this, 0), new FragmentViewModelFactoryProvider(2, this));

    public AboutFragment() {
        super(R.layout.fragment_about);
    }

    /**
     * The check passes on the first attach, when no wrapper exists yet, or on a reattach to the
     * same activity. Any other activity fails with IllegalStateException.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * Cloning the inflater into a FragmentContextWrapper makes views inflated for this fragment
     * see the wrapped context rather than the activity's.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    /**
     * Logs a screen_view event with screen_name "About" on every resume, so each return to the
     * screen counts again.
     */
    @Override
    public final void onResume() {
        super.onResume();

        FirebaseAnalytics analytics = Analytics.getAnalytics();
        ParamsHolder parameters = new ParamsHolder(8);
        parameters.bundle.putString("screen_name", "About");
        analytics.logEvent("screen_view", parameters.bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");

        // requireViewById throws if an id is missing from the layout, so all four view fields are
        // set before anything below uses them.
        View requireViewById = ViewCompat.requireViewById(view, R.id.icon);
        Intrinsics.checkNotNullExpressionValue(requireViewById, "requireViewById(...)");
        iconView = (ImageView) requireViewById;

        requireViewById = ViewCompat.requireViewById(view, R.id.label);
        Intrinsics.checkNotNullExpressionValue(requireViewById, "requireViewById(...)");
        labelView = (TextView) requireViewById;

        requireViewById = ViewCompat.requireViewById(view, R.id.version);
        Intrinsics.checkNotNullExpressionValue(requireViewById, "requireViewById(...)");
        versionView = (TextView) requireViewById;

        requireViewById = ViewCompat.requireViewById(view, R.id.purchase);
        Intrinsics.checkNotNullExpressionValue(requireViewById, "requireViewById(...)");
        purchaseView = (Button) requireViewById;

        {
            Context context = this.requireContext();
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();

            Intrinsics.checkNotNull(packageManager);
            Intrinsics.checkNotNull(packageName);
            // Reads this app's own package info; the icon, label and version shown below all come
            // from it.
            PackageInfo packageInfo = PackageUtils.getPackageInfo(packageManager, packageName, new PackageInfoFlags());

            {
                int density = iconView.getResources().getDisplayMetrics().densityDpi;
                // Requests a drawable at 1.5 times the screen density. For example, a 320 dpi
                // screen requests the 480 dpi variant.
                int size = MathKt.roundToInt(density * 1.5F);

                Drawable icon;
                Drawable densityIcon;

                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                Intrinsics.checkNotNullExpressionValue(applicationInfo, "applicationInfo");

                int resourceId = applicationInfo.icon;
                // A size of 0 or an app with no icon resource skips the lookup. A missing package
                // or resource leaves densityIcon null so the fallback below is used.
                if (size != 0 && resourceId != 0) {
                    try {
                        Resources resources = packageManager.getResourcesForApplication(applicationInfo);
                        Intrinsics.checkNotNullExpressionValue(resources, "getResourcesForApplication(...)");

                        densityIcon = resources.getDrawableForDensity(resourceId, size, null);
                    } catch (PackageManager.NameNotFoundException | Resources.NotFoundException ignored) {
                        densityIcon = null;
                    }
                } else {
                    densityIcon = null;
                }

                if (densityIcon != null) {
                    icon = densityIcon;
                } else {
                    icon = applicationInfo.loadIcon(packageManager);
                    Intrinsics.checkNotNullExpressionValue(icon, "loadIcon(...)");
                }

                iconView.setBackground(icon);

                // Only adaptive icons get an elevation of 2 dp, for example 4 px at density 2.0;
                // other icons get 0. Before API 26 the elevation is left unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    float elevation;
                    if (icon instanceof AdaptiveIconDrawable) {
                        elevation = iconView.getResources().getDisplayMetrics().density * 2.0F;
                    } else {
                        elevation = 0.0F;
                    }
                    iconView.setElevation(elevation);
                }
            }

            labelView.setText(packageInfo.applicationInfo.loadLabel(packageManager));

            // The version string resource is formatted with versionName as its argument.
            versionView.setText(getResources().getString(R.string.version, packageInfo.versionName));
        }

        // The task is tied to the view lifecycle scope, so it is cancelled when the view is
        // destroyed. The next onViewCreated launches it again.
        LifecycleCoroutineScope scope = LifecycleKt.getCoroutineScope(getViewLifecycleOwner().getLifecycle());

        NullChecks.launch(scope, null, new AboutFragmentTask(this, null), 3);
    }

    /**
     * Creates the FragmentComponentManager at most once, even under concurrent calls, then returns
     * its component; inject casts the result to ComponentImpl.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void updatePurchaseView(ProductDetails productInfo) {
        // A null product disables the button and clears its overlay. A listener set by an earlier
        // call stays attached, but a disabled button delivers no clicks.
        if (productInfo == null) {
            purchaseView.setEnabled(false);

            purchaseView.getOverlay().clear();
            return;
        }

        // The current time is read once and used both for the age test and for the click listener.
        long dateTime = System.currentTimeMillis();
        long dateModified = getLastPurchaseTimeUseCase.getLastTimestamp();

        purchaseView.setEnabled(true);
        purchaseView.setOnClickListener(new PurchaseClickListener(this, dateTime, productInfo));

        // This is the age of the stored purchase time. If the stored value were 0, the age would
        // be the whole current epoch time, far above the threshold, so the action would be posted.
        long timePeriod = dateTime - dateModified;
        // 90 days in milliseconds.
        if (timePeriod >= 7776000000L) {
            // post queues the action on the button's message queue, so it runs later on the UI
            // thread rather than inside this call.
            Runnable action = new PostedAction(19, this);
            purchaseView.post(action);
        } else {
            // Below the threshold the overlay is cleared, so a recent stored time leaves no
            // overlay from an earlier call.
            purchaseView.getOverlay().clear();
        }
    }

    /** Shows the button again once the launch time is stored, so its badge goes. */
    public final void onPurchaseFlowLaunched(ProductDetails productInfo) {
        updatePurchaseView(productInfo);
    }

    /**
     * Only the first call creates the wrapper and reads the get-context-fix flag; later calls keep
     * both, even across a new attach.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Builds both use cases from the singleton component's application context, package manager
     * and app repository provider. The injected flag makes this run once per instance.
     */
    public final void inject() {
        if (!injected) {
            injected = true;
            ComponentImpl fragmentComponent = (ComponentImpl) generatedComponent();
            SingletonComponentImpl singletonComponent = fragmentComponent.activityComponent.singletonComponent;
            Context applicationContext = singletonComponent.applicationContextModule.applicationContext;
            // checkNotNullFromProvides throws if the module holds no application context, so
            // injection fails here rather than later inside TimestampProvider.
            dagger.internal.Preconditions.checkNotNullFromProvides(applicationContext);
            Context applicationContext2 = singletonComponent.applicationContextModule.applicationContext;
            dagger.internal.Preconditions.checkNotNullFromProvides(applicationContext2);
            PackageManager packageManager = applicationContext2.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
            AboutRepository purchaseStore = (AboutRepository) singletonComponent.appRepositoryProvider.get();
            getLastPurchaseTimeUseCase = new TimestampProvider(applicationContext, packageManager, purchaseStore, 0);
            AboutRepository purchaseStore2 = (AboutRepository) fragmentComponent.singletonComponent.appRepositoryProvider.get();
            billingUseCase = new AboutRepositoryHolder(purchaseStore2, 0);
        }
    }

    // Returns the wrapped context once the fragment is attached.
    @Override
    public final Context getContext() {
        FragmentContextWrapper context;
        // Before the first attach the flag is still false, so a null base context gives null. With
        // the fix disabled, a detached fragment instead gets the wrapper from its first attach.
        if (super.getContext() == null && !disableGetContextFix) {
            context = null;
        } else {
            initializeComponentContext();
            context = componentContext;
        }
        return context;
    }

    /**
     * Hilt's fragment factory wraps the default one, so view models whose constructors take
     * injected arguments can be built.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public static final int UNSET = 0;
}
