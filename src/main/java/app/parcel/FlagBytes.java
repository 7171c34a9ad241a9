/*
 * Pairs a boolean with a byte array and writes them as fields 1 and 2, which FlagBytesCreator
 * reads back and passes to this constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast.q1_2;

import java.util.Arrays;

import kc.AutoSafeParcelable;

public final class FlagBytes extends AutoSafeParcelable {
    public static final Parcelable.Creator<FlagBytes> CREATOR = new FlagBytesCreator();
    public final boolean enabled;
    public final byte[] data;

    public FlagBytes(boolean enabled, byte[] data) {
        this.enabled = enabled;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FlagBytes)) {
            return false;
        }
        FlagBytes flagBytes = (FlagBytes) obj;
        // data is compared by content, so two instances with distinct arrays holding the same
        // bytes are equal.
        return this.enabled == flagBytes.enabled && Arrays.equals(this.data, flagBytes.data);
    }

    @Override
    public final int hashCode() {
        // The array enters as its content hash, which matches the content comparison in equals.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled), Integer.valueOf(Arrays.hashCode(this.data))});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int b = q1_2.G(parcel, 20293);
        q1_2.n(parcel, 1, this.enabled);
        q1_2.q(parcel, 2, this.data);
        q1_2.I(parcel, b);
    }
}
