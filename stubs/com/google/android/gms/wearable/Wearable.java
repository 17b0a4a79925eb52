/** Stand-in for com.google.android.gms.wearable.Wearable (Play services wearable, AAR-only library). */
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {
    public static DataClient getDataClient(Context context) {
        return new DataClient();
    }
}
