/*
 * Rebuilds an IntStringInt from field 2 as an int, field 3 as a string and field 4 as an int. It
 * scans fields up to the bound returned by readHeader and skips other numbers such as 1.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import kc.ParcelUtils;

public final class IntStringIntCreator implements Parcelable.Creator<IntStringInt> {
    @Override
    public final IntStringInt createFromParcel(Parcel parcel) {
        int b = ParcelUtils.readHeader(parcel);
        // Missing ints default to 0 and a missing string to null, so a parcel with only field 3
        // holding s yields (0, s, 0).
        int a0 = 0;
        String a1 = null;
        int a2 = 0;
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            switch ((char) v) {
                case 2:
                    a0 = ParcelUtils.readInt(parcel, v);
                    break;
                case 3:
                    a1 = ParcelUtils.readString(parcel, v);
                    break;
                case 4:
                    a2 = ParcelUtils.readInt(parcel, v);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, v);
            }
        }
        ParcelUtils.finishHeader(parcel, b);
        return new IntStringInt(a0, a1, a2);
    }

    @Override
    public final IntStringInt[] newArray(int size) {
        return new IntStringInt[size];
    }
}
