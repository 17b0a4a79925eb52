package app.notepad.ui

import androidx.lifecycle.repeatOnLifecycle
import com.talnodex.notepad.ui.NotepadFragment

internal suspend fun NotepadFragmentLaunchTask(fragment: NotepadFragment) {
  // Bound to viewLifecycleOwner, which is replaced each time the fragment's view is recreated.
  fragment.viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
    NotepadFragmentFlowTask(fragment)
  }
}
