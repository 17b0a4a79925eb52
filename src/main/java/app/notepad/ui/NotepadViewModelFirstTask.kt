package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

/**
 * The purchases value is ignored; any emission just prompts refreshUpgradeState to recompute.
 */
internal suspend fun NotepadViewModelFirstTask(viewModel: NotepadViewModel): Unit =
    viewModel.billingRepository.purchases.collect {
      viewModel.refreshUpgradeState()
    }
