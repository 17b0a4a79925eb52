/*
 * Pairs a count with a nested ItemInfo and writes them under field ids 2 and 3. ParcelableCreator
 * kind 1 reads the same ids back into a ConfiguredItem.
 */
package app.wear.parcels;

import android.os.Parcel;
import android.os.Parcelable;

import writers.ParcelFieldWriter;

import common.ParcelableBase;

public final class ConfiguredItem extends ParcelableBase {
    public static final Parcelable.Creator<ConfiguredItem> CREATOR = new ParcelableCreator(1);
    public final int count;
    public final ItemInfo info;

    public ConfiguredItem(int count, ItemInfo info) {
        this.count = count;
        this.info = info;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        ParcelFieldWriter.writeInt(parcel, 2, this.count);
        // The write flags received by this method are passed unchanged to the nested ItemInfo.
        ParcelFieldWriter.writeParcelable(parcel, 3, this.info, i);
        ParcelFieldWriter.finishObjectHeader(parcel, start);
    }
}
