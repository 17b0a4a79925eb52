/*
 * Bridges a Play Billing client to coroutine flows: the connection starts on construction, and
 * each listener callback launches a short job on the application scope. Purchase updates signal
 * purchases, setup completion signals productDetails, and a disconnect signals it too before
 * reconnecting after a delay. The flows carry only Unit, so they say that something changed, not
 * what. findNotepadPurchase does the querying.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BillingRepository(
    val billingClient: BillingClient,
    val applicationScope: CoroutineScope
) : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and a
     * signal sent while nothing collects is lost.
     */
    val purchasesState = MutableSharedFlow<Unit>()
    val purchases: SharedFlow<Unit> = purchasesState.asSharedFlow()
    val productDetailsState = MutableSharedFlow<Unit>()
    val productDetails: SharedFlow<Unit> = productDetailsState.asSharedFlow()

    init {
        billingClient.startConnection(this)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Neither the result code nor the purchase list is passed on.
        applicationScope.launch { ObserveCacheJob(this@BillingRepository).run() }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        applicationScope.launch { StartConnectionJob(this@BillingRepository).run() }
    }

    override fun onBillingServiceDisconnected() {
        applicationScope.launch { RetryAfterDelay(this@BillingRepository).run(this) }
    }

    /**
     * Returns null when the client is not ready, when the notepad is already owned, or when no
     * matching details come back, so null alone does not tell these apart.
     */
    suspend fun findNotepadPurchase(): ProductDetails? {
        if (!billingClient.isReady) {
            return null
        }
        val purchasesResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        // A purchase can list several products; the first whose list includes the notepad ID is
        // taken.
        val purchase = purchasesResult.purchasesList.firstOrNull { purchase ->
            purchase.products.contains("com.example.notepad")
        }
        // An owned purchase only needs acknowledging; product details are looked up otherwise.
        if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // An already acknowledged purchase is left alone.
            if (!purchase.isAcknowledged) {
                billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                )
            }
            return null
        }
        val result = billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("com.example.notepad")
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )
                .build()
        )
        return result.productDetailsList?.firstOrNull { details ->
            details.productId == "com.example.notepad"
        }
    }
}
