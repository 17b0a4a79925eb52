/** Stand-in for com.android.volley.RetryPolicy (Volley, AAR-only library). */
package com.android.volley;

public interface RetryPolicy {
}
