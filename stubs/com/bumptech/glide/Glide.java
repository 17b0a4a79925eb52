/**
 * Stand-in for com.bumptech.glide.Glide (AAR-only library), not rebuilt: a plain loader that only
 * shows the request's placeholder in the target view; nothing is fetched (no network).
 */
package com.bumptech.glide;

import android.app.Activity;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
