/*
 * Pairs a count with a nested ResultDetail and writes them under field ids 2 and 3. That is the
 * layout ParcelableCreator kind 22 decodes back into a DetailedResult.
 */
package app.wear.parcels;

import android.os.Parcel;
import android.os.Parcelable;

import writers.ParcelFieldWriter;

import common.ParcelableBase;

public final class DetailedResult extends ParcelableBase {
    public static final Parcelable.Creator<DetailedResult> CREATOR = new ParcelableCreator(22);
    public final int count;
    public final ResultDetail detail;

    public DetailedResult(int count, ResultDetail detail) {
        this.count = count;
        this.detail = detail;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written between beginObjectHeader and finishObjectHeader, and the second call
        // is given the start position returned by the first.
        int start = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        ParcelFieldWriter.writeInt(parcel, 2, this.count);
        ParcelFieldWriter.writeParcelable(parcel, 3, this.detail, i);
        ParcelFieldWriter.finishObjectHeader(parcel, start);
    }
}
