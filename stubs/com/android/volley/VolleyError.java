/** Stand-in for com.android.volley.VolleyError (Volley, AAR-only library). */
package com.android.volley;

/**
 * Lacks Volley's no-argument and message constructors.
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        this.networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
