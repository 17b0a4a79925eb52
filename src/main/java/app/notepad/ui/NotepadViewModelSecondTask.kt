/*
 * Passes each product details value from the billing repository to NotepadEventCollector with code
 * 2; returns only when the flow completes.
 */
package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

internal class NotepadViewModelSecondTask(val viewModel: NotepadViewModel, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit =
    viewModel.billingRepository.productDetails.collect(NotepadEventCollector(viewModel, 2))
}
