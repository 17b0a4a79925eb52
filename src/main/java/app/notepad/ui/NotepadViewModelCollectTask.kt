package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

internal suspend fun NotepadViewModelCollectTask(viewModel: NotepadViewModel) {
  // Events are handled one at a time, so a slow handler delays later events.
  viewModel.appUpdateRepository.events
      .collect { event -> viewModel.onAppUpdateEvent(event) }
}
