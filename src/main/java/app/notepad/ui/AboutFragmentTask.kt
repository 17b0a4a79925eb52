/*
 * Runs AboutFragmentBlock while the fragment's view lifecycle is at least STARTED, cancelling it
 * when the view stops and starting it again on each return to STARTED.
 */
package app.notepad.ui

import androidx.lifecycle.repeatOnLifecycle
import com.talnodex.notepad.ui.AboutFragment

internal class AboutFragmentTask(val fragment: AboutFragment, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
  // Suspends until the view lifecycle is destroyed.
  fragment.viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
    AboutFragmentBlock(fragment)
  }
}
}
