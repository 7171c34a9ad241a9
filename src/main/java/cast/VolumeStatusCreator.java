/*
 * Rebuilds a DeviceVolumeStatus from a safe parcel. It reads each field header until the object's
 * end position and dispatches on the field id held in the low 16 bits. Fields absent from the
 * parcel keep the defaults declared here (0.0, false, 0 and null), which differ from the
 * no-argument constructor's NaN and -1.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.ApplicationMetadata;
import app.cast2.DeviceSettings;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VolumeStatusCreator implements Parcelable.Creator<DeviceVolumeStatus> {
    @Override // android.os.Parcelable.Creator
    public final DeviceVolumeStatus createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end offset of this object, and the loop stops there.
        int w = SafeParcelReader.validateObjectHeader(parcel);
        double d = 0.0d;
        double d2 = 0.0d;
        boolean z = false;
        ApplicationMetadata applicationMetadata = null;
        DeviceSettings deviceSettings = null;
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < w) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    d = SafeParcelReader.readDouble(parcel, readInt);
                    break;
                case 3:
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    // Id 4 holds the active input state and id 6 the standby state, matching
                    // writeToParcel. That is why i2 comes before i in the constructor call.
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    applicationMetadata = SafeParcelReader.createParcelable(parcel, readInt, ApplicationMetadata.CREATOR);
                    break;
                case 6:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 7:
                    deviceSettings = SafeParcelReader.createParcelable(parcel, readInt, DeviceSettings.CREATOR);
                    break;
                case 8:
                    d2 = SafeParcelReader.readDouble(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so a writer with extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, w);
        return new DeviceVolumeStatus(d, z, i2, applicationMetadata, i, deviceSettings, d2);
    }

    @Override // android.os.Parcelable.Creator
    public final DeviceVolumeStatus[] newArray(int i) {
        return new DeviceVolumeStatus[i];
    }
}
