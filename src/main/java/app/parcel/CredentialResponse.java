package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Holds exactly one of three response kinds plus optional fields. The field numbers in
 * writeToParcel match CredentialResponseCreator.
 */
public final class CredentialResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialResponse> CREATOR = new CredentialResponseCreator();
    public final String id;
    public final String label;
    public final byte[] payload;
    public final BytesStrings bytesResponse;
    public final FiveBytes fiveBytesResponse;
    public final IntStringInt intResponse;
    public final Config config;
    public final String tag;

    public CredentialResponse(String id, String label, byte[] payload, BytesStrings bytesStrings, FiveBytes fiveBytes, IntStringInt intStringInt, Config config, String tag) {
        // Exactly one of the three response kinds must be set.
        boolean valid;
        // Worked cases: fiveBytes alone passes the second test. bytesStrings with intStringInt
        // fails the third, and all three null also fail the third.
        if (bytesStrings != null && fiveBytes == null && intStringInt == null) {
            valid = true;
        } else if (bytesStrings == null && fiveBytes != null && intStringInt == null) {
            valid = true;
        } else if (bytesStrings != null || fiveBytes != null || intStringInt == null) {
            valid = false;
        } else {
            valid = true;
        }
        Preconditions.checkArgument(valid);
        this.id = id;
        this.label = label;
        this.payload = payload;
        this.bytesResponse = bytesStrings;
        this.fiveBytesResponse = fiveBytes;
        this.intResponse = intStringInt;
        this.config = config;
        this.tag = tag;
    }

    /**
     * Returns whichever kind is set. The constructor guarantees one is, so the
     * IllegalStateException is not reached for a constructed instance.
     */
    public final ResponseBase getResponse() {
        if (this.bytesResponse != null) {
            return this.bytesResponse;
        } else if (this.fiveBytesResponse != null) {
            return this.fiveBytesResponse;
        } else if (this.intResponse != null) {
            return this.intResponse;
        } else {
            throw new IllegalStateException("No response set.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialResponse)) {
            return false;
        }
        CredentialResponse credentialResponse = (CredentialResponse) obj;
        // The payload is compared by content rather than by array identity.
        return Objects.equal(this.id, credentialResponse.id) && Objects.equal(this.label, credentialResponse.label) && Arrays.equals(this.payload, credentialResponse.payload) && Objects.equal(this.bytesResponse, credentialResponse.bytesResponse) && Objects.equal(this.fiveBytesResponse, credentialResponse.fiveBytesResponse) && Objects.equal(this.intResponse, credentialResponse.intResponse) && Objects.equal(this.config, credentialResponse.config) && Objects.equal(this.tag, credentialResponse.tag);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.id, this.label, this.payload, this.fiveBytesResponse, this.bytesResponse, this.intResponse, this.config, this.tag});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int b = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.id, false);
        SafeParcelWriter.writeString(parcel, 2, this.label, false);
        SafeParcelWriter.writeByteArray(parcel, 3, this.payload, false);
        // Two of these three response fields are always null. Fields 4 to 6 must keep these
        // numbers so the creator rebuilds the same kind.
        SafeParcelWriter.writeParcelable(parcel, 4, this.bytesResponse, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 5, this.fiveBytesResponse, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 6, this.intResponse, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 7, this.config, flags, false);
        SafeParcelWriter.writeString(parcel, 8, this.tag, false);
        SafeParcelWriter.finishObjectHeader(parcel, b);
    }
}
