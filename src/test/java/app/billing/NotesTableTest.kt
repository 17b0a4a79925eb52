package app.billing

import android.accounts.Account
import android.content.Context
import androidx.core.content.contentValuesOf
import app.notepad.observers.SingletonComponentImpl
import com.talnodex.notepad.NotepadApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import work.system.DaoHelper

/** The notes table as the app reaches it: DriveNotesSync over the provider, DaoHelper selections. */
@RunWith(RobolectricTestRunner::class)
class NotesTableTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val repo = newRepository(context)

    private fun rows(fromWorker: Boolean, vararg columns: String): List<List<String?>> =
        repo.database.queryLinked(arrayOf(*columns), null, null, "_id", fromWorker).use { c ->
            generateSequence { if (c.moveToNext()) columns.indices.map { c.getString(it) } else null }.toList()
        }

    @Test
    fun uiChangesKeepTheSyncFlags() {
        val id = repo.database.insertLinked(contentValuesOf("body" to "a"), false)
        assertEquals(listOf(listOf("a", "1", "0")), rows(false, "body", "dirty", "deleted"))

        // A synced row (drive_id set by the sync) is only flagged when the UI deletes it...
        repo.database.updateLinked(contentValuesOf("drive_id" to "f1", "dirty" to false), "_id = ?", arrayOf("$id"), true)
        repo.database.insertLinked(contentValuesOf("body" to "b"), false)
        DriveNotesSync.delete(repo, null, null)
        assertEquals(emptyList<Any>(), rows(false, "body"))
        // ...so the sync can remove it from Drive; the unsynced row is gone at once.
        assertEquals(listOf(listOf("$id", "0", "1")), rows(true, "_id", "dirty", "deleted"))

        // UI updates and deletes leave the flagged row as it is and do not count it.
        assertEquals(0, DriveNotesSync.update(repo, contentValuesOf("body" to "c"), null, null))
        assertEquals(0, repo.database.deleteLinked(null, null, false))
        assertEquals(listOf(listOf("$id", "0", "1")), rows(true, "_id", "dirty", "deleted"))
    }

    @Test
    fun daoHelperSelectsAccountsAndIds() {
        val account = Account("h2@example.com", "com.google")
        val ids = (1..3).map {
            repo.database.insertLinked(contentValuesOf("body" to "n$it", "account_name" to account.name,
                "account_type" to account.type), false)
        }
        repo.database.insertLinked(contentValuesOf("body" to "nobody's"), false)

        val two = DaoHelper().apply { whereAccount(account); whereIds(ids[0], ids[2]) }
        DriveNotesSync.update(repo, contentValuesOf("color" to 7), two.toStringOrNull(), two.toArrayOrNull())
        val signedOut = DaoHelper(19, null).apply { whereAccount(null); addSelection("body LIKE ?", "%body%") }
        DriveNotesSync.update(repo, contentValuesOf("color" to 9), signedOut.toStringOrNull(), signedOut.toArrayOrNull())

        assertEquals(listOf("7", "0", "7", "9"), rows(false, "color").map { it[0] })
    }

    companion object {
        /** The app's own notes repository, from its singleton component. */
        fun newRepository(context: Context) =
            ((context as NotepadApplication).generatedComponent() as SingletonComponentImpl)
                .driveNotesSyncProvider.get() as DriveNotesSync
    }
}
