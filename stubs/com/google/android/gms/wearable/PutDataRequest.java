/** Stand-in for com.google.android.gms.wearable.PutDataRequest (Play services wearable, AAR-only library). */
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
    private final Uri uri;
    private final DataMap dataMap;

    PutDataRequest(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }

    public Asset getAsset(String key) {
        return dataMap.getAsset(key);
    }

    /**
     * Marks nothing urgent here, unlike the library, which flags the request as urgent.
     */
    public PutDataRequest setUrgent() {
        return this;
    }
}
