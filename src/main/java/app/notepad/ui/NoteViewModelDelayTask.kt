/*
 * Waits one second, then saves the note view model; cancelling this coroutine during the delay
 * skips the save.
 */
package app.notepad.ui

import com.talnodex.notepad.ui.NoteViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

internal class NoteViewModelDelayTask(val viewModel: NoteViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    delay(1000L)
    viewModel.save()
  }
}
