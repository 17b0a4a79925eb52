/** Stand-in for com.google.android.gms.wearable.DataItem (Play services wearable, AAR-only library): an item as stored. */
package com.google.android.gms.wearable;

public class DataItem {
    DataItem() {
    }
}
