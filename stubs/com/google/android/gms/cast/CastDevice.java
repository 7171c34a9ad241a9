// Stand-in for com.google.android.gms.cast.CastDevice of the Cast framework (play-services-cast is
// not served). Written from its callers: the device a cast session connects to, told apart by its
// id and shown by its friendly name.
package com.google.android.gms.cast;

public final class CastDevice {
    private final String deviceId;
    private final String friendlyName;

    public CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CastDevice && java.util.Objects.equals(deviceId, ((CastDevice) other).deviceId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(deviceId);
    }
}
