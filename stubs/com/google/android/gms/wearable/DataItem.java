/** Stand-in for com.google.android.gms.wearable.DataItem (Play services wearable, AAR-only library): an item as stored. */
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {
    private final PutDataRequest request;

    DataItem(PutDataRequest request) {
        this.request = request;
    }

    public Uri getUri() {
        return request.getUri();
    }
}
