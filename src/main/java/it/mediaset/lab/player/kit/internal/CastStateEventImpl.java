/*
 * Immutable CastStateEvent with a required cast location and an optional CastDeviceName, compared
 * by value against any CastStateEvent.
 */
package it.mediaset.lab.player.kit.internal;

public final class CastStateEventImpl extends CastStateEvent {
    public final Integer castLocation;
    public final CastDeviceName castDeviceName;

    /**
     * The parameter is the concrete CastDeviceNameImpl, while the field and accessor expose the
     * abstract CastDeviceName; a null castLocation throws because equals and hashCode use it
     * unchecked.
     */
    public CastStateEventImpl(Integer castLocation, CastDeviceNameImpl castDeviceName) {
        if (castLocation == null) {
            throw new NullPointerException("Null castLocation");
        }
        this.castLocation = castLocation;
        this.castDeviceName = castDeviceName;
    }

    @Override
    public Integer castLocation() {
        return castLocation;
    }

    @Override
    public CastDeviceName castDeviceName() {
        return castDeviceName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CastStateEvent) {
            CastStateEvent that = (CastStateEvent) o;
            // Integer.equals compares values; == would compare boxed references, which can differ
            // for equal numbers outside the small-value cache, such as two boxed 1000s.
            return this.castLocation.equals(that.castLocation())
                    && (this.castDeviceName == null ? that.castDeviceName() == null
                    : this.castDeviceName.equals(that.castDeviceName()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= castLocation.hashCode();
        h$ *= 1000003;
        h$ ^= (castDeviceName == null) ? 0 : castDeviceName.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "CastStateEvent{"
                + "castLocation=" + castLocation + ", "
                + "castDeviceName=" + castDeviceName
                + "}";
    }
}
