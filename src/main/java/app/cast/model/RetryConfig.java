/*
 * Holds the now-next refresh interval and grace period as longs, plus a debug flag that the only
 * constructor fixes at false, so isDebug always returns false for this class. Equality accepts any
 * CastConfigBase and compares all three values through its getters.
 */
package app.cast.model;

public final class RetryConfig extends CastConfigBase {
    public final long nowNextRefreshInterval;
    public final long gracePeriod;
    public final boolean debug;

    public RetryConfig(long nowNextRefreshInterval, long gracePeriod) {
        this.nowNextRefreshInterval = nowNextRefreshInterval;
        this.gracePeriod = gracePeriod;
        debug = false;
    }

    @Override
    public final long getNowNextRefreshInterval() {
        return nowNextRefreshInterval;
    }

    @Override
    public final long getGracePeriod() {
        return gracePeriod;
    }

    @Override
    public final boolean isDebug() {
        return debug;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CastConfigBase) {
            CastConfigBase other = (CastConfigBase) o;
            return nowNextRefreshInterval == other.getNowNextRefreshInterval()
                    && gracePeriod == other.getGracePeriod()
                    && debug == other.isDebug();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long interval = nowNextRefreshInterval;
        long grace = gracePeriod;
        // Each long is folded to an int by XORing its high and low 32-bit halves; for an interval
        // of 5000 the high half is 0, so the fold gives 5000 before mixing. The debug flag then
        // adds 1231 or 1237.
        return (((int) (interval ^ interval >>> 32) ^ 0xf4243) * 1000003 ^ (int) (grace >>> 32 ^ grace)) * 1000003
                ^ (debug ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return new StringBuilder("CastConfig{nowNextRefreshInterval=").append(nowNextRefreshInterval)
                .append(", gracePeriod=").append(gracePeriod).append(", debug=").append(debug).append("}").toString();
    }
}
