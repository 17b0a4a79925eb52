package drive;

import com.android.volley.toolbox.RequestFuture;

import org.json.JSONObject;

/**
 * GET of a Drive file's content (a note as JSON).
 */
public class DownloadRequest extends DriveRequest {
    public DownloadRequest(String url, RequestFuture<JSONObject> future, String token) {
        super(Method.GET, url, null, future, token);
    }
}
