package app.notepad.ui

import com.talnodex.notepad.ui.NotepadFragment

internal suspend fun NotepadFragmentLaunchTask(fragment: NotepadFragment) {
  // Bound to viewLifecycleOwner, which is replaced each time the fragment's view is recreated.
  z9.w_2.C(fragment.viewLifecycleOwner) {
    NotepadFragmentFlowTask(fragment)
  }
}
