package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds a TransportEntry from field 2 as a string, field 3 as bytes and field 4 as a list of
 * Transport values. Field 1 and unknown numbers are skipped.
 */
public final class StringBytesListCreator implements Parcelable.Creator<TransportEntry> {
    @Override
    public final TransportEntry createFromParcel(Parcel parcel) {
        int b = SafeParcelReader.validateObjectHeader(parcel);
        String a0 = null;
        byte[] a1 = null;
        ArrayList a2 = null;
        // Absent fields are passed on as null.
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            switch ((char) v) {
                case 2:
                    a0 = SafeParcelReader.createString(parcel, v);
                    break;
                case 3:
                    a1 = SafeParcelReader.createByteArray(parcel, v);
                    break;
                case 4:
                    a2 = SafeParcelReader.createTypedList(parcel, v, Transport.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, v);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, b);
        return new TransportEntry(a0, a1, a2);
    }

    @Override
    public final TransportEntry[] newArray(int size) {
        return new TransportEntry[size];
    }
}
