/*
 * Rebuilds a StringHolder from its single string field, number 1, and skips any other field up to
 * the bound returned by readHeader.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import kc.ParcelUtils;

public final class StringHolderCreator implements Parcelable.Creator<StringHolder> {
    @Override
    public final StringHolder createFromParcel(Parcel parcel) {
        int b = ParcelUtils.readHeader(parcel);
        String a0 = null;
        while (parcel.dataPosition() < b) {
            int v = parcel.readInt();
            // An if takes the place of a switch because only one field number is handled. A
            // missing field leaves the string null.
            if ((char) v == 1) {
                a0 = ParcelUtils.readString(parcel, v);
            } else {
                ParcelUtils.skipUnknownField(parcel, v);
            }
        }
        ParcelUtils.finishHeader(parcel, b);
        return new StringHolder(a0);
    }

    @Override
    public final StringHolder[] newArray(int size) {
        return new StringHolder[size];
    }
}
