package app.billing

import android.content.Context
import android.os.Looper
import androidx.core.content.contentValuesOf
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.wearable.DataClient
import com.talnodex.notepad.data.NotepadWearableWorker
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The watch upload: the wearable worker puts the signed-out notes at /notepad through DriveNotesSync. */
@RunWith(RobolectricTestRunner::class)
class WearSyncTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val repo = NotesTableTest.newRepository(context)

    @Test
    fun signedOutNotesGoToTheWatch() {
        repo.database.insertLinked(contentValuesOf("body" to "b", "color" to 3, "date_archived" to 5L), false)
        repo.database.insertLinked(contentValuesOf("body" to "a", "account_name" to "x", "account_type" to "y"), false)

        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(NotepadWearableWorker::class.java).build())
        shadowOf(Looper.getMainLooper()).idle()

        val request = DataClient.storedForTest("/notepad")
        val notes = JSONArray(String(request.getAsset("notes").data))
        assertEquals(1, notes.length())
        val note = notes.getJSONObject(0)
        assertEquals(listOf("b", 3, 5L, 0L), listOf(note.getString("body"), note.getInt("color"),
            note.getLong("date_archived"), note.getLong("date_trashed")))
        assertEquals(true, request.isUrgent)
    }
}
