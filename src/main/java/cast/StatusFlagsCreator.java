/*
 * Rebuilds a StatusFlags from a safe-parcel layout. Field 2 fills the int and fields 3 and 4 fill
 * the two booleans, other ids are skipped, and the object is built as int, flag 3, flag 4.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelUtils;

public final class StatusFlagsCreator implements Parcelable.Creator<StatusFlags> {
    @Override // android.os.Parcelable.Creator
    public final StatusFlags createFromParcel(Parcel parcel) {
        int w = ParcelUtils.readObjectHeader(parcel);
        boolean z = false;
        boolean z2 = false;
        int i = 0;
        while (parcel.dataPosition() < w) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header, kept by the char cast, select the field.
            char c = (char) readInt;
            if (c != 2) {
                if (c != 3) {
                    if (c != 4) {
                        // Any other id is handed to skipField together with its full header.
                        ParcelUtils.skipField(parcel, readInt);
                    } else {
                        z2 = ParcelUtils.readBoolean(parcel, readInt);
                    }
                } else {
                    z = ParcelUtils.readBoolean(parcel, readInt);
                }
            } else {
                i = ParcelUtils.readInt(parcel, readInt);
            }
        }
        ParcelUtils.checkEnd(parcel, w);
        // Fields missing from the parcel leave 0 and false.
        return new StatusFlags(i, z, z2);
    }

    @Override // android.os.Parcelable.Creator
    public final StatusFlags[] newArray(int i) {
        return new StatusFlags[i];
    }
}
