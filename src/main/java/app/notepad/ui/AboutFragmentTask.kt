package app.notepad.ui

import com.talnodex.notepad.ui.AboutFragment

/**
 * Uses the view's lifecycle owner, which is replaced whenever the fragment's view is recreated.
 */
internal suspend fun AboutFragmentTask(fragment: AboutFragment) {
  z9.w_2.C(fragment.viewLifecycleOwner) {
    AboutFragmentBlock(fragment)
  }
}
