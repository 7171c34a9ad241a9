/*
 * Safe-parcelable holder of one int. writeToParcel writes it as field 1 within an object header,
 * and CREATOR reads it back by scanning field headers up to the object's end.
 */
package app.cast.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * How many times a failed cast request is retried; a safe parcel inside CastOptions.
 */
public final class RetryPolicy extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RetryPolicy> CREATOR = new Parcelable.Creator<RetryPolicy>() {
        @Override
        public RetryPolicy createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Stays 0 if field 1 is absent, so such a parcel yields a policy of zero retries.
            int maxRetries = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if (SafeParcelReader.getFieldId(header) == 1) {
                    maxRetries = SafeParcelReader.readInt(parcel, header);
                } else {
                    // Any other field id is skipped by its encoded length, which keeps the later
                    // fields aligned.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Fails with a parse exception if reading ended anywhere but the object's end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new RetryPolicy(maxRetries);
        }

        @Override
        public RetryPolicy[] newArray(int size) {
            return new RetryPolicy[size];
        }
    };

    /**
     * Not range-checked: a negative count from the constructor or from a parcel is stored and
     * written unchanged.
     */
    public final int maxRetries;

    public RetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.maxRetries);
        // Field id 1 must match the id the CREATOR tests; changing only one side makes the value
        // read back as 0.
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
