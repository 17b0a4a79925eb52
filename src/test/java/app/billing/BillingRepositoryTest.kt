package app.billing

import android.os.Looper
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notepad purchase: offered until bought, then acknowledged and no longer offered. */
@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {
    @Test
    fun purchaseIsOfferedUntilOwned() {
        val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).enablePendingPurchases().build()
        val repository = BillingRepository(client, CoroutineScope(SupervisorJob() + Dispatchers.Unconfined))
        assertNull(runBlocking { repository.findNotepadPurchase() })

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.example.notepad", runBlocking { repository.findNotepadPurchase() }?.productId)

        val purchase = BillingClient.makePurchaseForTest("com.example.notepad")
        assertNull(runBlocking { repository.findNotepadPurchase() })
        assertTrue(purchase.isAcknowledged)
    }
}
