/*
 * Wraps one optional string as a safe-parcelable value with value-based equality. The string is
 * written as field 2, and CastStringDataCreator is the registered creator for reading it back.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class CastStringData extends AbstractSafeParcelable {
    public final String value;
    public static final Parcelable.Creator<CastStringData> CREATOR = new CastStringDataCreator();

    /**
     * The no-argument form leaves value null, and equals and hashCode treat null as an ordinary
     * value.
     */
    public CastStringData() {
        this.value = null;
    }

    public CastStringData(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CastStringData) {
            return java.util.Objects.equals(this.value, ((CastStringData) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array, so equal values give equal hashes and a null value hashes to
        // 31.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int G = SafeParcelWriter.beginObjectHeader(parcel);
        // Field id 2 must match what the creator reads. With the false flag, a null value is left
        // out of the parcel rather than written as a null entry.
        SafeParcelWriter.writeString(parcel, 2, this.value, false);
        SafeParcelWriter.finishObjectHeader(parcel, G);
    }
}
