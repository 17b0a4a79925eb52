/*
 * Runs NotepadFragmentFlowTask while the fragment's view lifecycle is at least STARTED, so notes
 * collection stops when the view stops and starts again afresh.
 */
package app.notepad.ui

import androidx.lifecycle.repeatOnLifecycle
import com.talnodex.notepad.ui.NotepadFragment

internal class NotepadFragmentLaunchTask(val fragment: NotepadFragment, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
  // Suspends until the view lifecycle is destroyed.
  fragment.viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
    NotepadFragmentFlowTask(fragment)
  }
}
}
