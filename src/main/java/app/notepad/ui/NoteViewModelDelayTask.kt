package app.notepad.ui

import com.talnodex.notepad.ui.NoteViewModel
import kotlinx.coroutines.delay

internal suspend fun NoteViewModelDelayTask(viewModel: NoteViewModel) {
  // Waits one second first; cancelling the caller during the wait skips the save.
  delay(1000L)
  viewModel.saveValues()
}
