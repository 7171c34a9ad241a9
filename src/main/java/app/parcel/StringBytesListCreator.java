/*
 * Rebuilds a TransportEntry from field 2 as a string, field 3 as a byte array and field 4 as a
 * list of FIDO Transport values, reading up to the bound returned by readHeader. Other numbers are
 * skipped, and missing fields stay null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;

import kc.ParcelUtils;

public final class StringBytesListCreator implements Parcelable.Creator<TransportEntry> {
    @Override
    public final TransportEntry createFromParcel(Parcel parcel) {
        int b = ParcelUtils.readHeader(parcel);
        String a0 = null;
        byte[] a1 = null;
        ArrayList a2 = null;
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            switch ((char) v) {
                case 2:
                    a0 = ParcelUtils.readString(parcel, v);
                    break;
                case 3:
                    a1 = ParcelUtils.readByteArray(parcel, v);
                    break;
                case 4:
                    // Each list element is read through Transport.CREATOR from the FIDO common
                    // package.
                    a2 = ParcelUtils.readTypedList(parcel, v, Transport.CREATOR);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, v);
            }
        }
        ParcelUtils.finishHeader(parcel, b);
        return new TransportEntry(a0, a1, a2);
    }

    @Override
    public final TransportEntry[] newArray(int size) {
        return new TransportEntry[size];
    }
}
