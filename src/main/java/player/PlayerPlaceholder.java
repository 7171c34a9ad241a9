/*
 * PlayerHost subclass whose protected constructor passes null for every argument.
 */
package player;

public final class PlayerPlaceholder extends PlayerHost {
    public static final int UNSET = 0;

    protected PlayerPlaceholder() {
        super(null, null, null, null);
    }
}
