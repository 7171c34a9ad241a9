// Stand-in for the Cast framework's internal parcel helpers (play-services-cast is not served).
// Written from its callers: a reads a nullable Parcelable, b checks that a call parcel was read to
// its end, c writes a nullable Parcelable.
package com.google.android.gms.internal.cast;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public final class d0_2 {
    private d0_2() {
    }

    public static Parcelable a(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }

    public static void b(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    public static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
