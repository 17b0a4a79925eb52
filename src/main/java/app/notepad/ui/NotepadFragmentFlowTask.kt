/*
 * Passes the view model's notes to UiStateCollector with code 2, skipping any value equal to the
 * one before it.
 */
package app.notepad.ui

import com.talnodex.notepad.ui.NotepadFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun NotepadFragmentFlowTask(fragment: NotepadFragment) {
  fragment.viewModel.uiStateFlow.map { it.notes }.distinctUntilChanged()
      .collect(UiStateCollector(2, fragment))
}
