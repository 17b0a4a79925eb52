package app.notepad.ui

import com.talnodex.notepad.ui.AboutViewModel

internal suspend fun AboutViewModelUpdateTask(viewModel: AboutViewModel) {
  val existing = viewModel.billingRepository.findNotepadPurchase()
  // Builds a fresh state from the found purchase, discarding whatever the previous state held.
  viewModel.mutableState.update { AboutUiState(existing) }
}
