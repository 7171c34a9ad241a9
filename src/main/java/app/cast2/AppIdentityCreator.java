/*
 * Rebuilds an AppIdentity from a SafeParcelable-format parcel: it reads the object header to learn
 * where the object ends, then walks tagged fields up to that position and keeps the two strings it
 * knows.
 */
package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what AppIdentity.writeToParcel writes: the app id as field 1 and the session id as field
 * 2; other fields are skipped.
 */
public final class AppIdentityCreator implements Parcelable.Creator<AppIdentity> {
    @Override
    public final AppIdentity createFromParcel(Parcel parcel) {
        // end is the parcel position just past this object; the loop stops there, not at the
        // parcel's end, because other data can follow the object.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String appId = null;
        String sessionId = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    appId = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    sessionId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // ensureAtEnd throws unless reading stopped exactly at end; a field absent from the parcel
        // leaves its string null.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AppIdentity(appId, sessionId);
    }

    @Override
    public final AppIdentity[] newArray(int size) {
        return new AppIdentity[size];
    }
}
