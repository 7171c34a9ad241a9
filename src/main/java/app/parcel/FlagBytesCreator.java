package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagBytesCreator implements Parcelable.Creator<FlagBytes> {
    @Override
    public final FlagBytes createFromParcel(Parcel parcel) {
        int b = SafeParcelReader.validateObjectHeader(parcel);
        // An absent field 1 reads as false and an absent field 2 as a null array, so a missing
        // flag cannot be told from an explicit false.
        boolean a0 = false;
        byte[] a1 = null;
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            switch ((char) v) {
                case 1:
                    a0 = SafeParcelReader.readBoolean(parcel, v);
                    break;
                case 2:
                    a1 = SafeParcelReader.createByteArray(parcel, v);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, v);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, b);
        return new FlagBytes(a0, a1);
    }

    @Override
    public final FlagBytes[] newArray(int size) {
        return new FlagBytes[size];
    }
}
