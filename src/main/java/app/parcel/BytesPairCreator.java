/*
 * Rebuilds a BytesPair from fields 1 and 2, each a byte array, and skips any other field number. A
 * field that is absent stays null when it is passed to the constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import kc.ParcelUtils;

public final class BytesPairCreator implements Parcelable.Creator<BytesPair> {
    @Override
    public final BytesPair createFromParcel(Parcel parcel) {
        int b = ParcelUtils.readHeader(parcel);
        byte[] a0 = null;
        byte[] a1 = null;
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            // Only the low 16 bits of v, kept by the char cast, select the field, while the whole
            // of v is passed on to the reader.
            switch ((char) v) {
                case 1:
                    a0 = ParcelUtils.readByteArray(parcel, v);
                    break;
                case 2:
                    a1 = ParcelUtils.readByteArray(parcel, v);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, v);
            }
        }
        ParcelUtils.finishHeader(parcel, b);
        return new BytesPair(a0, a1);
    }

    @Override
    public final BytesPair[] newArray(int size) {
        return new BytesPair[size];
    }
}
