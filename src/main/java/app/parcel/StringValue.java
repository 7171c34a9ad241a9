/*
 * Wraps one string, which is checked with checkNotNull on construction, compared with
 * String.equals and written as field 2. Reading back is left to the ServiceConnection instance
 * held in CREATOR.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast.q1_2;

import java.util.Arrays;

import jc.Preconditions;
import kc.AutoSafeParcelable;

public final class StringValue extends AutoSafeParcelable {
    public static final Parcelable.Creator<StringValue> CREATOR = new ServiceConnection();
    public final String value;

    public StringValue(String value) {
        Preconditions.checkNotNull(value);
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringValue)) {
            return false;
        }
        return this.value.equals(((StringValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int b = q1_2.G(parcel, 20293);
        // The field number is 2 even though there is only one field, so the reader must look for
        // 2, not 1.
        q1_2.B(parcel, 2, this.value);
        q1_2.I(parcel, b);
    }
}
