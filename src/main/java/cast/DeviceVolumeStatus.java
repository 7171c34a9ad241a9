/*
 * Carries one device status snapshot as an immutable safe-parcelable value: volume, mute flag,
 * active input and standby states, application metadata, device settings and a mic level.
 * writeToParcel emits fields 2 to 8, which VolumeStatusCreator reads back into the seven-argument
 * constructor. DeviceStatusTask compares these fields with a CastSession's state.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;
import java.util.Locale;

import com.google.android.gms.cast.ApplicationMetadata;
import app.cast2.DeviceSettings;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class DeviceVolumeStatus extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DeviceVolumeStatus> CREATOR = new VolumeStatusCreator();
    public final double volume;
    public final boolean muted;
    public final int activeInputState;
    public final ApplicationMetadata deviceInfo;
    public final int standbyState;
    public final DeviceSettings deviceSettings;
    public final double micLevel;

    /**
     * NaN for both doubles, false for muted, -1 for both int states and null for the objects.
     * DeviceStatusTask skips a NaN volume.
     */
    public DeviceVolumeStatus() {
        this(Double.NaN, false, -1, null, -1, null, Double.NaN);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DeviceVolumeStatus) {
            DeviceVolumeStatus deviceVolumeStatus = (DeviceVolumeStatus) obj;
            // Doubles are compared with ==, so an instance whose volume or micLevel is NaN equals
            // only itself, even when every other field matches.
            return this.volume == deviceVolumeStatus.volume && this.muted == deviceVolumeStatus.muted && this.activeInputState == deviceVolumeStatus.activeInputState && java.util.Objects.equals(this.deviceInfo, deviceVolumeStatus.deviceInfo) && this.standbyState == deviceVolumeStatus.standbyState && java.util.Objects.equals(this.deviceSettings, deviceVolumeStatus.deviceSettings) && this.micLevel == deviceVolumeStatus.micLevel;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boxing into Double makes the array hash use Double.hashCode, so NaN values hash
        // consistently.
        return Arrays.hashCode(new Object[]{Double.valueOf(this.volume), Boolean.valueOf(this.muted), Integer.valueOf(this.activeInputState), this.deviceInfo, Integer.valueOf(this.standbyState), this.deviceSettings, Double.valueOf(this.micLevel)});
    }

    @Override
    public final String toString() {
        // Only the volume appears, with six decimals under Locale.ROOT, so the separator is a dot:
        // 0.5 prints as volume=0.500000.
        return String.format(Locale.ROOT, "volume=%f", Double.valueOf(this.volume));
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids 2 to 8 must match the cases in VolumeStatusCreator. The active input state is
        // id 4 and the standby state is id 6.
        int G = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeDouble(parcel, 2, this.volume);
        SafeParcelWriter.writeBoolean(parcel, 3, this.muted);
        SafeParcelWriter.writeInt(parcel, 4, this.activeInputState);
        // With the false flag, a null metadata or settings object is left out, and the reader then
        // keeps its null default.
        SafeParcelWriter.writeParcelable(parcel, 5, this.deviceInfo, i, false);
        SafeParcelWriter.writeInt(parcel, 6, this.standbyState);
        SafeParcelWriter.writeParcelable(parcel, 7, this.deviceSettings, i, false);
        SafeParcelWriter.writeDouble(parcel, 8, this.micLevel);
        SafeParcelWriter.finishObjectHeader(parcel, G);
    }

    /**
     * The arguments come in this order: volume, muted, active input, metadata, standby, settings,
     * mic level.
     */
    public DeviceVolumeStatus(double d, boolean z, int i, ApplicationMetadata applicationMetadata, int i2, DeviceSettings deviceSettings, double d2) {
        this.volume = d;
        this.muted = z;
        this.activeInputState = i;
        this.deviceInfo = applicationMetadata;
        this.standbyState = i2;
        this.deviceSettings = deviceSettings;
        this.micLevel = d2;
    }
}
