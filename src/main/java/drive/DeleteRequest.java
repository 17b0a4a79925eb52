/*
 * Sends an authorised DELETE for a Drive file and completes the given future with Unit, never
 * looking at the answer body.
 */
package drive;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;

/**
 * DELETE of a Drive file; the empty answer is delivered as Unit.
 */
public class DeleteRequest extends Request<Unit> {
    private final RequestFuture<Unit> future;
    private final String token;

    public DeleteRequest(String url, RequestFuture<Unit> future, String token) {
        // The future is also the error listener, so a failed DELETE reaches future.get as an
        // ExecutionException.
        super(Method.DELETE, url, future);
        this.future = future;
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.singletonMap("Authorization", "Bearer " + token);
    }

    @Override
    protected Response<Unit> parseNetworkResponse(NetworkResponse response) {
        // The answer data is not parsed, and the null cache entry means nothing is cached.
        return Response.success(Unit.INSTANCE, null);
    }

    @Override
    protected void deliverResponse(Unit response) {
        future.onResponse(response);
    }
}
