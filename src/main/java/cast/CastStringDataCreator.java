/*
 * A Parcelable creator that rebuilds CastStringData from the safe-parcel layout, reading fields by
 * id instead of by position.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what CastStringData.writeToParcel writes: the string as field 2; other fields are skipped.
 */
public final class CastStringDataCreator implements Parcelable.Creator<CastStringData> {
    @Override
    public final CastStringData createFromParcel(Parcel parcel) {
        // This returns the end position of this object, so the loop stops at its own fields even
        // inside a larger parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // If field 2 is absent the value stays null; if it repeats, the last one wins.
            if (SafeParcelReader.getFieldId(header) == 2) {
                value = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws when the read position does not match the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CastStringData(value);
    }

    @Override
    public final CastStringData[] newArray(int size) {
        return new CastStringData[size];
    }
}
