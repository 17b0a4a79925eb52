package ui

import app.notepad.ui.NotepadUiState
import com.talnodex.notepad.ui.NotepadViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * Puts the in-app review info into uiState once, when the view model starts. The other fields keep
 * their values.
 */
class NotepadViewModelInitTask(val viewModel: NotepadViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val reviewInfo = viewModel.reviewRepository.reviewInfo
        viewModel.uiState.update { NotepadUiState.`copy$default`(it, null, reviewInfo, null, null, 13) }
    }
}
