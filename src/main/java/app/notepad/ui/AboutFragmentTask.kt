package app.notepad.ui

import androidx.lifecycle.repeatOnLifecycle
import com.talnodex.notepad.ui.AboutFragment

/**
 * Uses the view's lifecycle owner, which is replaced whenever the fragment's view is recreated.
 */
internal suspend fun AboutFragmentTask(fragment: AboutFragment) {
  fragment.viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
    AboutFragmentBlock(fragment)
  }
}
