/** Stand-in for com.android.volley.DefaultRetryPolicy (Volley, AAR-only library): kept on the request; the local stand-in network never times out. */
package com.android.volley;

public class DefaultRetryPolicy implements RetryPolicy {
    private final int initialTimeoutMs;

    public DefaultRetryPolicy() {
        this(2500, 1, 1f);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
    }

    @Override
    public int getCurrentTimeout() {
        return initialTimeoutMs;
    }
}
