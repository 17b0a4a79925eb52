/*
 * Checks fetchAuthToken in silent runs (third argument true) and interactive runs (false), for an
 * account signed in with and then without the Drive app-data scope. The test signs in through
 * GoogleSignIn's test hook, puts a file in the local Drive server's app-data folder and a local
 * note in the provider, then reads the account's rows back to see what the run changed. signOut
 * clears the sign-in after each test so the next one starts signed out.
 */
package app.billing

import android.accounts.Account
import android.content.Context
import androidx.core.content.contentValuesOf
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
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

/** The Drive sync's silent and interactive runs (DriveNotesSync.fetchAuthToken) against the local Drive server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DriveSyncTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Uses the app's own repository, so the test writes to the same provider the app reads.
     */
    private val repo = NotesTableTest.newRepository(context)
    /**
     * The app-data scope. Signing in with it lets the silent run go ahead, and signing in without
     * it leaves the run needing consent.
     */
    private val appData = Scope("https://www.googleapis.com/auth/drive.appdata")

    @After
    fun signOut() {
        GoogleSignIn.signInForTest(null, null, null)
    }

    private fun account(name: String) = Account(name, "com.google")

    private fun note(body: String, account: Account) =
        contentValuesOf("body" to body, "color" to 1, "alarm" to 0L, "date_created" to 1L, "date_modified" to 2L,
            "date_archived" to 0L, "date_trashed" to 0L, "account_name" to account.name, "account_type" to account.type)

    /**
     * Builds a Drive file as the sync reads it: a version number plus a JSON note with body,
     * color, alarm and two dates.
     */
    private fun remote(version: Long, body: String) = LocalDriveServer.StoredFile().apply {
        this.version = version
        content = JSONObject().put("body", body).put("color", 2).put("alarm", 0).put("date_created", 1)
            .put("date_modified", 3).toString().toByteArray()
    }

    /**
     * The final true reads as the worker does, which also returns rows flagged deleted. Each row
     * is body, drive_id, drive_version, dirty and deleted as strings, ordered by body.
     */
    private fun rows(account: Account) = repo.database.queryLinked(
        arrayOf("body", "drive_id", "drive_version", "dirty", "deleted"), "account_name = ?", arrayOf(account.name), "body", true
    ).use { c -> generateSequence { if (c.moveToNext()) (0..4).map { c.getString(it) } else null }.toList() }

    @Test
    fun silentSyncOnlyUploadsAndAsksNoConsent() {
        val account = account("silent@example.com")
        GoogleSignIn.signInForTest(account, "Silent", null, appData)
        LocalDriveServer.appDataFolder(account.name)["new"] = remote(1, "new on Drive")
        // The false flag inserts as the UI does, so the note starts dirty and not yet linked to
        // Drive.
        repo.database.insertLinked(note("local", account = account), false)

        runBlocking { repo.fetchAuthToken(context, account, true) { false } }
        // Only the local note is present, so the silent run did not download the "new on Drive"
        // file.
        assertEquals(listOf("local"), rows(account).map { it[0] })

        // Without the Drive scope, only an interactive run opens the consent screen.
        GoogleSignIn.signInForTest(account, "Silent", null)
        runBlocking { repo.fetchAuthToken(context, account, true) { false } }
        // A null next activity means the silent run, lacking the scope, opened no consent screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        runBlocking { repo.fetchAuthToken(context, account, false) { false } }
        // The interactive run with the same missing scope does start an activity: the consent
        // screen.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
