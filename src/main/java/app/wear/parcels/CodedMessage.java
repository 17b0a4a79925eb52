/*
 * Carries an int code and a text string, written to a parcel under field ids 2 and 3. Its CREATOR,
 * a ParcelableCreator of kind 24, reads those same ids back into a new instance.
 */
package app.wear.parcels;

import android.os.Parcel;
import android.os.Parcelable;

import writers.ParcelFieldWriter;

import common.ParcelableBase;

public final class CodedMessage extends ParcelableBase {
    public static final Parcelable.Creator<CodedMessage> CREATOR = new ParcelableCreator(24);
    public final int code;
    public final String text;

    public CodedMessage(String text, int code) {
        this.code = code;
        this.text = text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The start value returned here must be passed to finishObjectHeader once both fields are
        // written.
        int start = ParcelFieldWriter.beginObjectHeader(parcel, 20293);
        ParcelFieldWriter.writeInt(parcel, 2, this.code); //int code
        ParcelFieldWriter.writeString(parcel, 3, this.text); //string text
        ParcelFieldWriter.finishObjectHeader(parcel, start);
    }
}
