// Stand-in for the Cast framework's internal device settings parcel that a device status carries
// (play-services-cast is not served; the name is the one its callers use). Written from its
// callers: a Parcelable with its CREATOR; it carries no values on the stand-in device.
package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;

public final class DeviceSettings implements Parcelable {
    public static final Parcelable.Creator<DeviceSettings> CREATOR = new Parcelable.Creator<DeviceSettings>() {
        @Override
        public DeviceSettings createFromParcel(Parcel in) {
            return new DeviceSettings();
        }

        @Override
        public DeviceSettings[] newArray(int size) {
            return new DeviceSettings[size];
        }
    };

    @Override
    public boolean equals(Object other) {
        return other instanceof DeviceSettings;
    }

    @Override
    public int hashCode() {
        return DeviceSettings.class.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
