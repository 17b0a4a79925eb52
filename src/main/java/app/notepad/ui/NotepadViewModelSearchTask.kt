package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

/**
 * Reloads the notes for each query the flow emits, in order.
 */
internal class NotepadViewModelSearchTask(val viewModel: NotepadViewModel, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit =
    viewModel.searchQuery.collect(NotepadEventCollector(viewModel, 4))
}
