/** Stand-in for com.android.volley.AuthFailureError (Volley, AAR-only library): a 401 or 403 answer. */
package com.android.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
