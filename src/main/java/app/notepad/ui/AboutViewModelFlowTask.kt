package app.notepad.ui

import com.talnodex.notepad.ui.AboutViewModel

/**
 * Each purchases value is ignored and only triggers updateUiState; returns only when the flow
 * completes.
 */
internal suspend fun AboutViewModelFlowTask(viewModel: AboutViewModel): Unit =
    viewModel.billingRepository.purchases.collect {
      viewModel.updateUiState()
    }
