/*
 * Holds two strings and a long and writes them under field ids 2, 3 and 4. ParcelableCreator kind
 * 23 reads them back and calls the constructor with the long first.
 */
package app.wear.parcels;

import android.os.Parcel;
import android.os.Parcelable;

import writers.ParcelFieldWriter;

import common.ParcelableBase;

public final class TimedLabel extends ParcelableBase {
    public static final Parcelable.Creator<TimedLabel> CREATOR = new ParcelableCreator(23);
    public final String title;
    public final String subtitle;
    public final long durationMillis;

    /**
     * The argument order differs from the field ids: the long comes first here but is written
     * last, as id 4.
     */
    public TimedLabel(long durationMillis, String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        ParcelFieldWriter.writeString(parcel, 2, this.title);
        ParcelFieldWriter.writeString(parcel, 3, this.subtitle);
        ParcelFieldWriter.writeLong(parcel, 4, this.durationMillis);
        ParcelFieldWriter.finishObjectHeader(parcel, start);
    }
}
