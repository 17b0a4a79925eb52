package app.billing

import android.accounts.Account
import android.content.Context
import android.os.Looper
import androidx.core.content.contentValuesOf
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.talnodex.notepad.data.NotepadDriveWorker
import googleapis.LocalDriveServer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The Drive sync (DriveNotesSync.fetchAuthToken and the provider's upload) against the local Drive server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DriveSyncTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val repo = NotesTableTest.newRepository(context)
    private val appData = Scope("https://www.googleapis.com/auth/drive.appdata")

    @After
    fun signOut() {
        GoogleSignIn.signInForTest(null, null, null)
    }

    private fun account(name: String) = Account(name, "com.google")

    private fun note(body: String, extra: Map<String, Any?> = emptyMap(), account: Account) =
        contentValuesOf("body" to body, "color" to 1, "alarm" to 0L, "date_created" to 1L, "date_modified" to 2L,
            "date_archived" to 0L, "date_trashed" to 0L, "account_name" to account.name, "account_type" to account.type,
            *extra.map { it.key to it.value }.toTypedArray())

    private fun remote(version: Long, body: String) = LocalDriveServer.StoredFile().apply {
        this.version = version
        content = JSONObject().put("body", body).put("color", 2).put("alarm", 0).put("date_created", 1)
            .put("date_modified", 3).toString().toByteArray()
    }

    private fun rows(account: Account) = repo.database.queryLinked(
        arrayOf("body", "drive_id", "drive_version", "dirty", "deleted"), "account_name = ?", arrayOf(account.name), "body", true
    ).use { c -> generateSequence { if (c.moveToNext()) (0..4).map { c.getString(it) } else null }.toList() }

    @Test
    fun fullSyncDownloadsThenUploads() {
        val account = account("full@example.com")
        GoogleSignIn.signInForTest(account, "Full", null, appData)
        val folder = LocalDriveServer.appDataFolder(account.name)
        folder["changed"] = remote(5, "changed on Drive")
        folder["gone-local"] = remote(1, "deleted here")
        folder["new"] = remote(1, "new on Drive")
        folder["edited"] = remote(1, "old text")
        val db = repo.database
        db.insertLinked(note("not yet on Drive", account = account), false)
        db.insertLinked(note("changed here", mapOf("drive_id" to "changed", "drive_version" to 4L, "dirty" to false), account), true)
        db.insertLinked(note("deleted here", mapOf("drive_id" to "gone-local", "drive_version" to 1L, "deleted" to true), account), true)
        db.insertLinked(note("edited", mapOf("drive_id" to "edited", "drive_version" to 1L, "dirty" to true), account), true)
        db.insertLinked(note("removed from Drive", mapOf("drive_id" to "gone-remote", "drive_version" to 1L), account), true)

        // A full sync, as "sync now" enqueues it.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(NotepadDriveWorker::class.java)
            .setInputData(Data.Builder().put("account_name", account.name).put("account_type", account.type)
                .put("upload", false).build()).build())
        shadowOf(Looper.getMainLooper()).idle()

        val rows = rows(account)
        assertEquals(listOf("changed on Drive", "changed", "5", "0", "0"), rows[0])
        assertEquals(listOf("edited", "edited", "2", "0", "0"), rows[1])
        assertEquals(listOf("new on Drive", "new", "1", "0", "0"), rows[2])
        assertEquals("not yet on Drive", rows[3][0])
        assertEquals(4, rows.size)
        assertEquals(setOf("changed", "edited", "new", rows[3][1]), folder.keys)
        assertEquals("edited", JSONObject(String(folder["edited"]!!.content)).getString("body"))
        assertEquals("0", rows[3][3])
    }

    @Test
    fun silentSyncOnlyUploadsAndAsksNoConsent() {
        val account = account("silent@example.com")
        GoogleSignIn.signInForTest(account, "Silent", null, appData)
        LocalDriveServer.appDataFolder(account.name)["new"] = remote(1, "new on Drive")
        repo.database.insertLinked(note("local", account = account), false)

        runBlocking { repo.fetchAuthToken(context, account, true) { false } }
        assertEquals(listOf("local"), rows(account).map { it[0] })

        // Without the Drive scope, only an interactive run opens the consent screen.
        GoogleSignIn.signInForTest(account, "Silent", null)
        runBlocking { repo.fetchAuthToken(context, account, true) { false } }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        runBlocking { repo.fetchAuthToken(context, account, false) { false } }
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun uiChangeUploadsThroughTheProvider() {
        val account = account("edit@example.com")
        GoogleSignIn.signInForTest(account, "Edit", null, appData)
        repo.database.insertLinked(note("typed", account = account), false)

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)

        val file = LocalDriveServer.appDataFolder(account.name).values.single()
        assertEquals("typed", JSONObject(String(file.content)).getString("body"))
        assertEquals(listOf("0", "0"), rows(account).single().subList(3, 5))
    }
}
