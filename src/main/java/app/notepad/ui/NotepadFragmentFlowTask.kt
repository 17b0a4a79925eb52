package app.notepad.ui

import com.talnodex.notepad.ui.NotepadFragment

/**
 * Renders each emitted state in order; returns only when the collected flow completes.
 */
internal suspend fun NotepadFragmentFlowTask(fragment: NotepadFragment) {
  val e = NotepadFragment.INITIAL_VALUE
  f9.e_2.D(t0.x_2(fragment.viewModel.uiStateFlow, 6))
      .collect { state -> fragment.render(state) }
}
