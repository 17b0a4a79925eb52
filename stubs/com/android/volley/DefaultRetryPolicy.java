/** Stand-in for com.android.volley.DefaultRetryPolicy (Volley, AAR-only library): the local stand-in network never times out, so nothing reads it. */
package com.android.volley;

public class DefaultRetryPolicy implements RetryPolicy {
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
    }
}
