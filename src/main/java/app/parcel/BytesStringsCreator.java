/*
 * Rebuilds a BytesStrings from fields 2 to 4 as byte arrays and field 5 as a string array, taken
 * in whatever order they appear. Numbering starts at 2 here, so a field 1 goes to skipUnknownField
 * like any other unmatched number.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import kc.ParcelUtils;

public final class BytesStringsCreator implements Parcelable.Creator<BytesStrings> {
    @Override
    public final BytesStrings createFromParcel(Parcel parcel) {
        int b = ParcelUtils.readHeader(parcel);
        byte[] a0 = null;
        byte[] a1 = null;
        byte[] a2 = null;
        String[] a3 = null;
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            switch ((char) v) {
                case 2:
                    a0 = ParcelUtils.readByteArray(parcel, v);
                    break;
                case 3:
                    a1 = ParcelUtils.readByteArray(parcel, v);
                    break;
                case 4:
                    a2 = ParcelUtils.readByteArray(parcel, v);
                    break;
                case 5:
                    a3 = ParcelUtils.readStringArray(parcel, v);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, v);
            }
        }
        // Runs after the loop has reached the bound b and before the object is built from the
        // collected values.
        ParcelUtils.finishHeader(parcel, b);
        return new BytesStrings(a0, a1, a2, a3);
    }

    @Override
    public final BytesStrings[] newArray(int size) {
        return new BytesStrings[size];
    }
}
