/*
 * Looks up the notepad purchase in the billing repository and publishes it as a new AboutUiState.
 */
package app.notepad.ui

import com.talnodex.notepad.ui.AboutViewModel
import kotlinx.coroutines.flow.update

internal class AboutViewModelUpdateTask(val viewModel: AboutViewModel, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
  val existing = viewModel.billingRepository.findNotepadPurchase()
  // The update lambda ignores the previous state value.
  viewModel.mutableState.update { AboutUiState(existing) }
}
}
