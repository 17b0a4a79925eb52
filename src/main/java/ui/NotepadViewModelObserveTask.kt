package ui

import app.notepad.ui.NotepadUiState
import com.talnodex.notepad.ui.NotepadViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * Refreshes the upgrade offered in uiState: the Notepad product while it is not owned, else null.
 * The other fields keep their values.
 */
class NotepadViewModelObserveTask(val viewModel: NotepadViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val product = viewModel.billingRepository.findNotepadPurchase()
        viewModel.uiState.update { NotepadUiState.`copy$default`(it, null, null, product, null, 11) }
    }
}
