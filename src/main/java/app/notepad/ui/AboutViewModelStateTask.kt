package app.notepad.ui

import com.talnodex.notepad.ui.AboutViewModel

/**
 * Each product details value is ignored and only triggers refreshPurchases; returns only when the
 * flow completes.
 */
internal class AboutViewModelStateTask(val viewModel: AboutViewModel, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit =
    viewModel.billingRepository.productDetails.collect(AboutModelCollector(viewModel, 1))
}
