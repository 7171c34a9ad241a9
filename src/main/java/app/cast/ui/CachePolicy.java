/*
 * Safe-parcelable wrapper of one boolean. writeToParcel writes it as field 1 inside an object
 * header, and CREATOR reads it back by scanning field headers up to the object's end.
 */
package app.cast.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Whether cast state may be cached; a safe parcel inside CastOptions.
 */
public final class CachePolicy extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CachePolicy> CREATOR = new Parcelable.Creator<CachePolicy>() {
        @Override
        public CachePolicy createFromParcel(Parcel parcel) {
            // validateObjectHeader reads the header and returns the object's end offset, which
            // bounds the field loop.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Stays false if field 1 is absent, so a parcel without it yields a disabled policy.
            boolean enabled = false;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if (SafeParcelReader.getFieldId(header) == 1) {
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                } else {
                    // Unknown field ids are skipped by their encoded size, so a parcel with extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws if reading did not stop exactly at the object's end, instead of returning a
            // partly read policy.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new CachePolicy(enabled);
        }

        @Override
        public CachePolicy[] newArray(int size) {
            return new CachePolicy[size];
        }
    };

    public final boolean enabled;

    public CachePolicy(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.enabled);
        // Fills in the object size at headerPosition, which validateObjectHeader later returns as
        // the end.
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
