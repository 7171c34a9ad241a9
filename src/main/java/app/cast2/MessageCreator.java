package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Missing field 2 or 3 leaves that string null in the resulting pair.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only ids 2 and 3 are read; any other field is skipped, so extra fields from newer
            // writers are tolerated.
            switch ((char) header) {
                case 2:
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringPair(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringPair[i];
    }
}
