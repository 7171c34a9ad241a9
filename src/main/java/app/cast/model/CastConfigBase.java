/*
 * Declares the refresh interval, grace period and debug flag a config exposes.
 */
package app.cast.model;

public abstract class CastConfigBase {

    public abstract long getNowNextRefreshInterval();

    public abstract long getGracePeriod();

    public abstract boolean isDebug();
}
