/*
 * Static conversions to milliseconds: toMillis scales and rounds, while parseTime picks the unit
 * by magnitude.
 */
package it.mediaset.lab.sdk.internal;

/**
 * Time conversions of the SDK's feeds: durations in seconds to milliseconds, and feed times
 * (given in seconds or in milliseconds since the epoch) to milliseconds.
 */
public final class TimeUtils {

    /** Times below this are taken as seconds since the epoch (it is 1973 in milliseconds). */
    private static final long SECONDS_LIMIT = 100_000_000_000L;

    private TimeUtils() {
    }

    /**
     * A duration in seconds, possibly fractional, as whole milliseconds; none gives 0.
     */
    public static long toMillis(Number seconds) {
        // Math.round gives the nearest millisecond, so 2.5 s gives 2500 ms and 0.0004 s gives 0.
        return seconds == null ? 0L : Math.round(seconds.doubleValue() * 1000.0);
    }

    /**
     * A feed time as milliseconds since the epoch; none gives 0.
     */
    public static long parseTime(Long time) {
        if (time == null) {
            return 0L;
        }
        long value = time;
        // 1_500_000_000 is below the limit, so it is taken as seconds and becomes
        // 1_500_000_000_000. A value already at or above the limit is kept, and Math.abs applies
        // the same rule to negative times.
        return Math.abs(value) < SECONDS_LIMIT ? value * 1000L : value;
    }
}
