package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

/**
 * Uses the same refresh as the purchases collector, so either source updates upgrade state.
 */
internal suspend fun NotepadViewModelSecondTask(viewModel: NotepadViewModel): Unit =
    viewModel.billingRepository.productDetails.collect {
      viewModel.refreshUpgradeState()
    }
