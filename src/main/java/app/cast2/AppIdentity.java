/*
 * Holds an immutable pair of application id and session id as a parcelable value. Equality and
 * hash code use exactly these two fields, so two instances with equal strings are interchangeable
 * as map or set keys. Writing stores the app id as field 1 and the session id as field 2 inside a
 * framed object header, and reading back goes through CREATOR.
 */
package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AppIdentity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppIdentity> CREATOR = new AppIdentityCreator();
    public final String appId;
    public final String sessionId;

    public AppIdentity(String str, String str2) {
        this.appId = str;
        this.sessionId = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppIdentity)) {
            return false;
        }
        AppIdentity other = (AppIdentity) obj;
        return Objects.equal(this.appId, other.appId) && Objects.equal(this.sessionId, other.sessionId);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.appId, this.sessionId});
    }


    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position is kept so finishObjectHeader can fill in the object's length once
        // both fields are written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // The false flag means a null string is omitted rather than written as an explicit null
        // field.
        SafeParcelWriter.writeString(parcel, 1, this.appId, false);
        SafeParcelWriter.writeString(parcel, 2, this.sessionId, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
