/*
 * Sends a Drive call with a bearer-token header and an optional UTF-8 JSON body, and parses the
 * answer body as a JSON object. Success goes to the future through deliverResponse. Network and
 * parse errors reach it as the error listener, and future.get rethrows them.
 */
package drive;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.RequestFuture;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * A Drive REST v3 call with the bearer token: an optional JSON body out, a JSON answer back into
 * the future (errors too).
 */
class DriveRequest extends Request<JSONObject> {
    private final RequestFuture<JSONObject> future;
    private final String token;
    private final JSONObject body;

    DriveRequest(int method, String url, JSONObject body, RequestFuture<JSONObject> future, String token) {
        // Passing the future as the error listener is what makes failures reach future.get.
        super(method, url, future);
        this.future = future;
        this.token = token;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.singletonMap("Authorization", "Bearer " + token);
    }

    @Override
    public byte[] getBody() {
        // A null body means the request is sent without content, as for GET and the listing.
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // The whole answer must be one JSON object. An empty answer would fail here, which is why
        // deletes use DeleteRequest instead.
        try {
            return Response.success(new JSONObject(new String(response.data, StandardCharsets.UTF_8)), null);
        } catch (JSONException e) {
            // A parse failure becomes a VolleyError with no networkResponse, so DriveApiClient
            // reports it as IOException rather than an HTTP status.
            return Response.error(new com.android.volley.VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        future.onResponse(response);
    }
}
