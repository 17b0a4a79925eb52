package app.notepad.ui

import com.talnodex.notepad.ui.AboutViewModel

/**
 * Each product details value is ignored and only triggers updateUiState; returns only when the
 * flow completes.
 */
internal suspend fun AboutViewModelStateTask(viewModel: AboutViewModel): Unit =
    viewModel.billingRepository.productDetails.collect {
      viewModel.updateUiState()
    }
