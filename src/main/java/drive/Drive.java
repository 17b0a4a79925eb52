/*
 * Builds Drive v3 URLs for the app data folder and runs each call through DriveRequest, blocking
 * on a RequestFuture. Listing, creating and updating all parse id and version into FileInfo.
 * Creating is a POST of metadata followed by a PATCH of content through doUpdateFile. JSON errors
 * are wrapped in ExecutionException, so callers see one failure type for network and parse
 * problems.
 */
package drive;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Blocking Drive REST v3 calls on the app data folder. Each waits for its answer; a failed call
 * throws ExecutionException with the Volley error as its cause.
 */
public final class Drive {
    /**
     * FILES serves metadata and listing. UPLOAD takes file content.
     */
    static final String FILES = "https://www.googleapis.com/drive/v3/files";
    static final String UPLOAD = "https://www.googleapis.com/upload/drive/v3/files";

    /** A Drive file's id and content version. */
    public static final class FileInfo {
        public final String id;
        public final long version;

        public FileInfo(String id, long version) {
            this.id = id;
            this.version = version;
        }

        /**
         * Throws JSONException when id or version is missing, and the callers wrap it in
         * ExecutionException.
         */
        static FileInfo of(JSONObject file) throws JSONException {
            return new FileInfo(file.getString("id"), file.getLong("version"));
        }
    }

    private Drive() {
    }

    /** Lists the app data folder's files matching the query q ("" for all). */
    public static Collection<FileInfo> doFindFiles(RequestQueue queue, String token, String q)
            throws InterruptedException, ExecutionException {
        // The fields parameter limits each listed file to id and version, which is all FileInfo
        // reads.
        Uri.Builder url = Uri.parse(FILES).buildUpon()
                .appendQueryParameter("spaces", "appDataFolder")
                .appendQueryParameter("fields", "files(id,version)");
        // An empty q leaves the parameter off, so every file in the app data folder is listed.
        if (!q.isEmpty()) {
            url.appendQueryParameter("q", q);
        }
        JSONObject answer = call(queue, Request.Method.GET, url.toString(), null, token);
        try {
            JSONArray files = answer.getJSONArray("files");
            List<FileInfo> list = new ArrayList<>(files.length());
            for (int i = 0; i < files.length(); i++) {
                list.add(FileInfo.of(files.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            // A listing without a "files" array, or with an entry lacking id or version, fails the
            // whole call.
            throw new ExecutionException(e);
        }
    }

    /** Creates a file in the app data folder with the note as its content. */
    public static FileInfo doUploadFile(RequestQueue queue, String token, JSONObject note)
            throws InterruptedException, ExecutionException {
        JSONObject metadata;
        try {
            // The only metadata sent is the parent, so the new file is placed in the app data
            // folder.
            metadata = new JSONObject().put("parents", new JSONArray().put("appDataFolder"));
        } catch (JSONException e) {
            throw new ExecutionException(e);
        }
        String url = Uri.parse(FILES).buildUpon().appendQueryParameter("fields", "id,version").toString();
        // The first call creates the file with no content. Only its id is used.
        FileInfo created = info(call(queue, Request.Method.POST, url, metadata, token));
        // The returned id and version come from the content PATCH, so the version is the one after
        // the note was written.
        return doUpdateFile(queue, token, created.id, note);
    }

    /** Replaces a file's content with the note. */
    public static FileInfo doUpdateFile(RequestQueue queue, String token, String driveId, JSONObject note)
            throws InterruptedException, ExecutionException {
        // The id is appended without encoding. uploadType=media makes the PATCH body the file's
        // whole content.
        String url = Uri.parse(UPLOAD).buildUpon()
                .appendEncodedPath(driveId)
                .appendQueryParameter("uploadType", "media")
                .appendQueryParameter("fields", "id,version")
                .toString();
        return info(call(queue, Request.Method.PATCH, url, note, token));
    }

    private static FileInfo info(JSONObject file) throws ExecutionException {
        try {
            return FileInfo.of(file);
        } catch (JSONException e) {
            throw new ExecutionException(e);
        }
    }

    private static JSONObject call(RequestQueue queue, int method, String url, JSONObject body, String token)
            throws InterruptedException, ExecutionException {
        // Each call gets its own future, so answers cannot be mixed between concurrent calls.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        queue.add(new DriveRequest(method, url, body, future, token));
        // Blocks the calling thread until the queue completes the future with the answer or the
        // error.
        return future.get();
    }
}
