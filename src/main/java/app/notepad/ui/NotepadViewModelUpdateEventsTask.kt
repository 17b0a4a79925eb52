/*
 * Forwards each app update event to NotepadEventCollector with code 0, which sets it apart from
 * the view model's other collectors.
 */
package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

internal class NotepadViewModelUpdateEventsTask(val viewModel: NotepadViewModel, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
  viewModel.appUpdateRepository.events
      .collect(NotepadEventCollector(viewModel, 0))
}
}
