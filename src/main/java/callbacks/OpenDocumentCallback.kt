package callbacks

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.talnodex.notepad.NoteActivity
import com.talnodex.notepad.ui.NotepadFragment

/**
 * The result of the "Open from" document picker (kind 16): the chosen document opens in the editor
 * as a new note, which NoteActivity fills from the ACTION_VIEW uri. A cancelled picker does nothing.
 */
class OpenDocumentCallback(val kind: Int, val fragment: NotepadFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, uri, fragment.requireContext(), NoteActivity::class.java))
        }
    }
}
