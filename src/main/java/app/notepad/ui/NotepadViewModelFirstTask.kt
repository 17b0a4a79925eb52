package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

/**
 * The purchases value is ignored; any emission just prompts startObserving to recompute.
 */
internal class NotepadViewModelFirstTask(val viewModel: NotepadViewModel, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit =
    viewModel.billingRepository.purchases.collect(NotepadEventCollector(viewModel, 1))
}
