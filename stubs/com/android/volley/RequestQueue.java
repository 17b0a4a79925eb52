/**
 * Stand-in for com.android.volley.RequestQueue (Volley, AAR-only library). There is no network
 * here: each request is performed at once, on the caller's thread, against the Drive server
 * stand-in (googleapis.LocalDriveServer) for https://www.googleapis.com, and fails as unreachable
 * for any other host. The result is delivered to the request before add returns.
 */
package com.android.volley;

import android.net.Uri;

import googleapis.LocalDriveServer;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class RequestQueue {
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    public <T> Request<T> add(Request<T> request) {
        NetworkResponse response;
        try {
            if (!"www.googleapis.com".equals(Uri.parse(request.getUrl()).getHost())) {
                request.deliverError(new VolleyError(new UnknownHostException(request.getUrl())));
                return request;
            }
            Map<String, String> headers = new HashMap<>(request.getHeaders());
            LocalDriveServer.Reply reply = LocalDriveServer.handle(METHODS[request.getMethod()], request.getUrl(),
                    headers, request.getBody());
            response = new NetworkResponse(reply.status, reply.body, new HashMap<>());
        } catch (AuthFailureError e) {
            request.deliverError(e);
            return request;
        }
        if (response.statusCode == 401 || response.statusCode == 403) {
            request.deliverError(new AuthFailureError(response));
        } else if (response.statusCode < 200 || response.statusCode > 299) {
            request.deliverError(new VolleyError(response));
        } else {
            Response<T> parsed = request.parseNetworkResponse(response);
            if (parsed.isSuccess()) {
                request.deliverResponse(parsed.result);
            } else {
                request.deliverError(parsed.error);
            }
        }
        return request;
    }

    public void start() {
    }
}
