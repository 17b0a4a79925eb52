/*
 * Maps notes to and from the JSON files that Drive stores, and turns Drive's checked failures into
 * one of two exceptions. Listing, creating and updating delegate to Drive. Download and delete
 * build their own URLs and requests. Every operation goes through call, which sorts
 * ExecutionException and InterruptedException into an HTTP-status exception or IOException.
 */
package drive

import android.net.Uri

import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.RequestFuture

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException
import java.util.concurrent.ExecutionException

/**
 * The Drive REST v3 client on the app data folder. Every call blocks until it is answered. An HTTP
 * error answer throws ta.p_2 with its status; no answer, or content that is not a note, throws
 * IOException.
 */
class DriveApiClient(private val requestQueue: RequestQueue) {

    /**
     * A null query is passed as "", which lists every file.
     */
    fun listFiles(token: String, q: String?): Collection<DriveFile> =
        call { Drive.doFindFiles(requestQueue, token, q ?: "") }

    fun downloadFile(token: String, id: String): Note {
        // alt=media asks for the file's content rather than its metadata.
        val url = Uri.parse(Drive.FILES).buildUpon()
            .appendEncodedPath(id)
            .appendQueryParameter("alt", "media")
            .toString()
        val json = call {
            val future = RequestFuture.newFuture<JSONObject>()
            requestQueue.add(DownloadRequest(url, future, token))
            future.get()
        }
        return try {
            // A JSON null body becomes null. A missing date_archived or date_trashed key becomes
            // null, and any other missing key throws JSONException.
            Note(
                if (json.isNull("body")) null else json.getString("body"),
                json.getInt("color"),
                json.getLong("alarm"),
                json.getLong("date_created"),
                json.getLong("date_modified"),
                if (json.has("date_archived")) json.getLong("date_archived") else null,
                if (json.has("date_trashed")) json.getLong("date_trashed") else null
            )
        } catch (e: JSONException) {
            // A file whose content is not a valid note is reported as IOException, like a network
            // failure.
            throw IOException(e)
        }
    }

    fun createFile(token: String, note: Note): DriveFile =
        call { Drive.doUploadFile(requestQueue, token, note.toJson()) }

    fun updateFile(token: String, id: String, note: Note): DriveFile =
        call { Drive.doUpdateFile(requestQueue, token, id, note.toJson()) }

    fun deleteFile(token: String, id: String) {
        val url = Uri.parse(Drive.FILES).buildUpon().appendEncodedPath(id).toString()
        call {
            val future = RequestFuture.newFuture<Unit>()
            requestQueue.add(DeleteRequest(url, future, token))
            future.get()
        }
    }

    /**
     * Null dates are written as 0. Example: a note with dateArchived null uploads
     * "date_archived":0 and downloads as 0, not null.
     */
    private fun Note.toJson(): JSONObject = JSONObject()
        .put("body", body)
        .put("color", color)
        .put("alarm", alarm)
        .put("date_created", dateCreated)
        .put("date_modified", dateModified)
        .put("date_archived", dateArchived ?: 0L)
        .put("date_trashed", dateTrashed ?: 0L)

    /**
     * Example: a 404 answer carries a networkResponse, so ta.p_2 is thrown with 404. A timeout or
     * a JSON parse error has no networkResponse and becomes IOException.
     */
    private fun <T> call(request: () -> T): T = try {
        request()
    } catch (e: ExecutionException) {
        val response = (e.cause as? VolleyError)?.networkResponse
        if (response != null) throw ta.p_2(response.statusCode)
        throw IOException(e.cause)
    } catch (e: InterruptedException) {
        throw IOException(e)
    }
}
