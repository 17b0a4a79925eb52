package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

/**
 * Reloads the notes on every preferences emission; returns only when the flow completes.
 */
internal class NotepadViewModelSettingsTask(val viewModel: NotepadViewModel, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit =
    viewModel.settingsRepository.changes.collect { preferences ->
      viewModel.loadNotes()
    }
}
