package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringHolderCreator implements Parcelable.Creator<StringHolder> {
    @Override
    public final StringHolder createFromParcel(Parcel parcel) {
        int b = SafeParcelReader.validateObjectHeader(parcel);
        String a0 = null;
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            // Only field 1 is kept. Any other number is skipped, and without field 1 the holder
            // gets a null string.
            if ((char) v == 1) {
                a0 = SafeParcelReader.createString(parcel, v);
            } else {
                SafeParcelReader.skipUnknownField(parcel, v);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, b);
        return new StringHolder(a0);
    }

    @Override
    public final StringHolder[] newArray(int size) {
        return new StringHolder[size];
    }
}
