/*
 * Pushes the phone's notes to a connected wearable as a WorkManager job. doWork calls performSync,
 * which checks that the Wearable API is available before calling performUpload. performUpload
 * reads notes for the last signed-in Google account, ordered by the user's sort settings, into a
 * JSON array. It then publishes that array as a UTF-8 asset under the data path "/notepad". Errors
 * other than cancellation go to Crashlytics and are swallowed, so the job reports success even
 * when nothing was sent.
 */
package com.talnodex.notepad.sync

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException

import kotlinx.coroutines.tasks.await

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.billing.SettingsRepository
import data.NotesContract as Notes
import data.SelectionBuilder
import settings.about.SortOrderBuilder

class WearableWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    val contentResolver = context.contentResolver
    val dataClient = Wearable.getDataClient(context)

    override suspend fun doWork(): Result {
        performSync()
        return Result.success()
    }


    suspend fun performSync() {
        try {
            // await turns a failed availability task into a thrown exception, so an unavailable
            // API lands in the ApiException branch before any query runs.
            GoogleApiAvailability.getInstance().checkApiAvailability(dataClient).await()
            performUpload()
        } catch (e: ApiException) {
            // Wearable API is not available on this device
        } catch (ce: CancellationException) {
            // Rethrown so WorkManager cancellation still stops the coroutine instead of being
            // recorded as a crash by the generic branch below.
            throw ce
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
        }
    }

    suspend fun performUpload() {
        // get phone note data
        val projection = arrayOf(
            "_id",
            "body",
            "color",
            "alarm",
            "date_archived",
            "date_trashed"
        )
        val account = GoogleSignIn.getLastSignedInAccount(applicationContext)
        val accountSelection = SelectionBuilder().account(account?.account)
        val selection = accountSelection.selection
        val selectionArgs = accountSelection.selectionArgs

        val sortOrder = SortOrderBuilder(SettingsRepository(applicationContext)).buildOrderClause()
        val cursor = contentResolver.query(
            Notes.CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )
        val phoneNotes = JSONArray()
        // A null cursor skips the loop, so an empty array "[]" is still uploaded.
        while (cursor != null && cursor.moveToNext()) {
            try {
                val note = JSONObject()
                note.put("id", cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
                note.put("body", cursor.getString(cursor.getColumnIndexOrThrow("body")))
                note.put("color", cursor.getInt(cursor.getColumnIndexOrThrow("color")))
                note.put("alarm", cursor.getLong(cursor.getColumnIndexOrThrow("alarm")))
                note.put("date_archived", cursor.getLong(cursor.getColumnIndexOrThrow("date_archived")))
                note.put("date_trashed", cursor.getLong(cursor.getColumnIndexOrThrow("date_trashed")))
                phoneNotes.put(note)
            } catch (e: JSONException) {
                // A row whose put fails is left out, and the loop moves on to the next row.
                continue
            }
        }

        cursor?.close()

        // phone sync to wear data
        val notesJson = phoneNotes.toString()
        val data =  Asset.createFromBytes(notesJson.toByteArray(StandardCharsets.UTF_8))
        val putDataReq = PutDataMapRequest.create("/notepad").run {
            dataMap.apply {
                putAsset("notes", data)
            }
            asPutDataRequest()
        }
        // Asks the data layer to deliver the item without its usual batching delay.
        putDataReq.setUrgent()

        try {
            // Upload failures are recorded here and not rethrown, so performSync's catch blocks
            // never see them.
            dataClient.putDataItem(putDataReq).await()
        } catch (ce: CancellationException) {
            throw ce
        } catch (e : Exception) {
            Firebase.crashlytics.recordException(e)
        }
    }
}
