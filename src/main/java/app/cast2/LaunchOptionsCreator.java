/*
 * Rebuilds a LaunchOptions from a SafeParcelable-format parcel by reading tagged fields up to the
 * object's end and passing the four values to the constructor; field 5 is itself a parcelled
 * AppIdentity read through AppIdentity.CREATOR.
 */
package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what LaunchOptions.writeToParcel writes: fields 2 to 5; other fields are skipped, and an
 * absent one keeps the value given here.
 */
public final class LaunchOptionsCreator implements Parcelable.Creator<LaunchOptions> {
    @Override
    public final LaunchOptions createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These are the values used for any field the parcel lacks: false for both flags and null
        // for the language and the identity.
        boolean relaunchIfRunning = false;
        String language = null;
        boolean androidReceiverCompatible = false;
        AppIdentity credentials = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // A field id seen twice overwrites the earlier value, so the last one wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    relaunchIfRunning = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    language = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    androidReceiverCompatible = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    // The nested object is read from inside this field, so AppIdentityCreator's
                    // own header read and end check run within this loop.
                    credentials = SafeParcelReader.createParcelable(parcel, header, AppIdentity.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LaunchOptions(relaunchIfRunning, language, androidReceiverCompatible, credentials);
    }

    @Override
    public final LaunchOptions[] newArray(int size) {
        return new LaunchOptions[size];
    }
}
