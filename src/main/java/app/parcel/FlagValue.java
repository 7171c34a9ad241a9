/*
 * Wraps a single boolean, compared and hashed by its value and written as field 1. The write
 * happens between an opening call and a closing call that receives the opening call's result.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast.q1_2;

import java.util.Arrays;

import kc.AutoSafeParcelable;

public final class FlagValue extends AutoSafeParcelable {
    /**
     * Reading is handed to an SdkSessions instance, which has to accept field 1 in the form
     * writeToParcel writes it.
     */
    public static final Parcelable.Creator<FlagValue> CREATOR = new SdkSessions();
    public final boolean flag;

    public FlagValue(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FlagValue)) {
            return false;
        }
        return this.flag == ((FlagValue) obj).flag;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.flag)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int b = q1_2.G(parcel, 20293);
        q1_2.n(parcel, 1, this.flag);
        q1_2.I(parcel, b);
    }
}
