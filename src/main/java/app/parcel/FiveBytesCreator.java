/*
 * Rebuilds a FiveBytes from five byte-array fields numbered 2 to 6, taken in any order up to the
 * bound returned by readHeader. Numbers outside that range, including 1, go to skipUnknownField,
 * and any array whose field is missing reaches the constructor as null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import kc.ParcelUtils;

public final class FiveBytesCreator implements Parcelable.Creator<FiveBytes> {
    @Override
    public final FiveBytes createFromParcel(Parcel parcel) {
        int b = ParcelUtils.readHeader(parcel);
        byte[] a0 = null;
        byte[] a1 = null;
        byte[] a2 = null;
        byte[] a3 = null;
        byte[] a4 = null;
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            // If a field number occurs twice, the later value overwrites the earlier one.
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
                    a3 = ParcelUtils.readByteArray(parcel, v);
                    break;
                case 6:
                    a4 = ParcelUtils.readByteArray(parcel, v);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, v);
            }
        }
        ParcelUtils.finishHeader(parcel, b);
        // Arguments follow field order: field 2 becomes the first argument and field 6 the last.
        return new FiveBytes(a0, a1, a2, a3, a4);
    }

    @Override
    public final FiveBytes[] newArray(int size) {
        return new FiveBytes[size];
    }
}
