/*
 * A global int of flag bits, zero until set; the private constructor blocks instances.
 */
package debug;

/**
 * Bits that turn on extra debug output of the ad code: 8 logs each manifest body, 64 the parsed
 * ads. Enabling ads sets the low 13 bits.
 */
public final class DebugFlags {
    public static int flags;

    private DebugFlags() {
    }
}
