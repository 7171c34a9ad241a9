/*
 * Carries a credential response: two strings, a payload byte array, exactly one of three response
 * kinds, an optional Config and a tag. The constructor enforces the one-kind rule, and getResponse
 * returns whichever kind is set. writeToParcel writes the eight values as fields 1 to 8, the same
 * numbers CredentialResponseCreator switches on before calling this constructor again.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast.q1_2;

import java.util.Arrays;

import jc.Equality;
import jc.Preconditions;
import kc.AutoSafeParcelable;

public final class CredentialResponse extends AutoSafeParcelable {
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
     * Checks the kinds in a fixed order (bytes, five bytes, then int) and returns the first
     * non-null one as the shared ResponseBase type.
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
        // payload is compared by content with Arrays.equals, and the other fields go through
        // Equality.equal.
        return Equality.equal(this.id, credentialResponse.id) && Equality.equal(this.label, credentialResponse.label) && Arrays.equals(this.payload, credentialResponse.payload) && Equality.equal(this.bytesResponse, credentialResponse.bytesResponse) && Equality.equal(this.fiveBytesResponse, credentialResponse.fiveBytesResponse) && Equality.equal(this.intResponse, credentialResponse.intResponse) && Equality.equal(this.config, credentialResponse.config) && Equality.equal(this.tag, credentialResponse.tag);
    }

    @Override
    public final int hashCode() {
        // payload enters as its content hash, so arrays that equals treats as equal also hash the
        // same.
        return Arrays.hashCode(new Object[]{this.id, this.label, Arrays.hashCode(this.payload), this.fiveBytesResponse, this.bytesResponse, this.intResponse, this.config, this.tag});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int b = q1_2.G(parcel, 20293);
        q1_2.B(parcel, 1, this.id);
        q1_2.B(parcel, 2, this.label);
        q1_2.q(parcel, 3, this.payload);
        // Each response kind has its own field number (4, 5 or 6), so the reader can tell which
        // one was written.
        q1_2.A(parcel, 4, this.bytesResponse, flags);
        q1_2.A(parcel, 5, this.fiveBytesResponse, flags);
        q1_2.A(parcel, 6, this.intResponse, flags);
        q1_2.A(parcel, 7, this.config, flags);
        q1_2.B(parcel, 8, this.tag);
        q1_2.I(parcel, b);
    }
}
