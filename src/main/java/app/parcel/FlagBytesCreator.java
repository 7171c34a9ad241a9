/*
 * Rebuilds a FlagBytes from field 1 as a boolean and field 2 as a byte array, skipping other field
 * numbers up to the bound returned by readHeader.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import kc.ParcelUtils;

public final class FlagBytesCreator implements Parcelable.Creator<FlagBytes> {
    @Override
    public final FlagBytes createFromParcel(Parcel parcel) {
        int b = ParcelUtils.readHeader(parcel);
        // If field 1 is absent the flag stays false, and if field 2 is absent the data stays null.
        boolean a0 = false;
        byte[] a1 = null;
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            switch ((char) v) {
                case 1:
                    a0 = ParcelUtils.readBoolean(parcel, v);
                    break;
                case 2:
                    a1 = ParcelUtils.readByteArray(parcel, v);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, v);
            }
        }
        ParcelUtils.finishHeader(parcel, b);
        return new FlagBytes(a0, a1);
    }

    @Override
    public final FlagBytes[] newArray(int size) {
        return new FlagBytes[size];
    }
}
