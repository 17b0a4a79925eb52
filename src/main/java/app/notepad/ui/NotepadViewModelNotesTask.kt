package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

/**
 * Reloads the notes on every change of the notes table; returns only when the flow completes.
 */
internal class NotepadViewModelNotesTask(val viewModel: NotepadViewModel, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit =
    viewModel.notepadRepository.notes.collect(NotepadEventCollector(viewModel, 5))
}
