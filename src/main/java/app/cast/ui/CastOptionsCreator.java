/*
 * Rebuilds CastOptions from a safe parcel. It validates the object header, then reads one field
 * header at a time and dispatches on the field id until the object's end. It finally passes
 * sixteen values to the CastOptions constructor in a fixed order. Fields may arrive in any order,
 * and a field that appears twice keeps the last value read.
 */
package app.cast.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast2.LaunchOptions;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads what CastOptions.writeToParcel writes: fields 2 to 18 (15, always 0, is read and dropped);
 * other fields are skipped, and an absent one keeps the value given here.
 */
public final class CastOptionsCreator implements Parcelable.Creator<CastOptions> {
    @Override
    public final CastOptions createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // With no fields at all, the result has a null id, null lists and null policies, every
        // flag false and a volume delta of 0.0.
        String applicationId = null;
        ArrayList<String> supportedNamespaces = null;
        boolean resumeSavedSession = false;
        LaunchOptions mediaOptions = null;
        boolean disableAnalytics = false;
        CastMediaOptions notificationOptions = null;
        boolean enableDiscoveryOnResume = false;
        double volumeDelta = 0.0d;
        boolean enableMuteToggle = false;
        boolean enableAutoSuspend = false;
        boolean enableSystemVolume = false;
        ArrayList<String> customDataNamespaces = null;
        boolean enableIdleSessionTimeout = false;
        boolean enableSessionRecovery = false;
        CachePolicy cachePolicy = null;
        RetryPolicy retryPolicy = null;
        // Each read or skip advances dataPosition past its field, so the loop stops once the
        // object's end is reached.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // getFieldId takes the id from the header's low 16 bits; the field's size comes from
            // the high bits or from a following int.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    applicationId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    supportedNamespaces = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 4:
                    resumeSavedSession = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    // Nested parcelables are read through their own CREATOR, which validates its
                    // own header inside this field's bytes.
                    mediaOptions = SafeParcelReader.createParcelable(parcel, header, LaunchOptions.CREATOR);
                    break;
                case 6:
                    disableAnalytics = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    notificationOptions = SafeParcelReader.createParcelable(parcel, header, CastMediaOptions.CREATOR);
                    break;
                case 8:
                    enableDiscoveryOnResume = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    // Stored as a double; when absent it stays 0.0.
                    volumeDelta = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 10:
                    enableMuteToggle = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    enableAutoSuspend = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 12:
                    enableSystemVolume = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    customDataNamespaces = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 14:
                    enableIdleSessionTimeout = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 15:
                    SafeParcelReader.readInt(parcel, header);
                    break;
                case 16:
                    enableSessionRecovery = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 17:
                    cachePolicy = SafeParcelReader.createParcelable(parcel, header, CachePolicy.CREATOR);
                    break;
                case 18:
                    retryPolicy = SafeParcelReader.createParcelable(parcel, header, RetryPolicy.CREATOR);
                    break;
                default:
                    // For example, a field id 19 or 1 is skipped by its size, and the fields after
                    // it still read correctly.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws a parse exception when the position is not at the end, rejecting a parcel whose
        // fields overran the declared size.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order must match the constructor exactly; many adjacent parameters are
        // booleans, so a swap still compiles but silently exchanges flags.
        return new CastOptions(applicationId, supportedNamespaces, resumeSavedSession, mediaOptions, disableAnalytics,
                notificationOptions, enableDiscoveryOnResume, volumeDelta, enableMuteToggle, enableAutoSuspend,
                enableSystemVolume, customDataNamespaces, enableIdleSessionTimeout, enableSessionRecovery, cachePolicy,
                retryPolicy);
    }

    @Override
    public final CastOptions[] newArray(int size) {
        // Array factory required by Parcelable.Creator; the new array holds only nulls.
        return new CastOptions[size];
    }
}
