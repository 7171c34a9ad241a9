/*
 * Immutable CastDeviceName whose two strings may each be null; equality and hashing use both
 * values, so it compares equal to any CastDeviceName holding the same strings.
 */
package it.mediaset.lab.player.kit.internal;

public final class CastDeviceNameImpl extends CastDeviceName {
    public final String deviceName;
    public final String castDeviceNameTemplate;

    public CastDeviceNameImpl(String deviceName, String castDeviceNameTemplate) {
        this.deviceName = deviceName;
        this.castDeviceNameTemplate = castDeviceNameTemplate;
    }

    @Override
    public String deviceName() {
        return deviceName;
    }

    @Override
    public String castDeviceNameTemplate() {
        return castDeviceNameTemplate;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any CastDeviceName subclass qualifies, so the result does not depend on the concrete
        // class; each field matches when both are null or String.equals agrees.
        if (o instanceof CastDeviceName) {
            CastDeviceName that = (CastDeviceName) o;
            return (this.deviceName == null ? that.deviceName() == null
                    : this.deviceName.equals(that.deviceName()))
                    && (this.castDeviceNameTemplate == null ? that.castDeviceNameTemplate() == null
                    : this.castDeviceNameTemplate.equals(that.castDeviceNameTemplate()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, each folded in with a multiply by 1000003 and an XOR, a
        // null adding 0; instances with equal strings therefore hash alike.
        int hashCode = 1;
        hashCode *= 1000003;
        hashCode ^= (deviceName == null) ? 0 : this.deviceName.hashCode();
        hashCode *= 1000003;
        hashCode ^= (castDeviceNameTemplate == null) ? 0 : this.castDeviceNameTemplate.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return "CastDeviceName{"
                + "deviceName=" + deviceName + ", "
                + "castDeviceNameTemplate=" + castDeviceNameTemplate
                + "}";
    }
}
