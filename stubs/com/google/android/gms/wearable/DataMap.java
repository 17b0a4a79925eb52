/** Stand-in for com.google.android.gms.wearable.DataMap (Play services wearable, AAR-only library): the assets of an item. */
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

public class DataMap {
    final Map<String, Asset> assets = new HashMap<>();

    public void putAsset(String key, Asset value) {
        assets.put(key, value);
    }

    public Asset getAsset(String key) {
        return assets.get(key);
    }
}
