/*
 * Player status built from a playback state number and a play-when-ready flag; subclasses supply
 * both, and this class derives availability, plain accessors and equality from them.
 */
package drm.license;

public abstract class PlayerStateEvent extends it.mediaset.lab.player.kit.PlayerStatus {
    public abstract boolean isPlayWhenReady();

    public abstract int getState();

    /** As a player kit status, the player counts as available while it plays when ready. */
    @Override
    public final boolean isAvailable() {
        return isPlayWhenReady();
    }

    public final int playbackState() {
        return getState();
    }

    public final boolean playWhenReady() {
        return isPlayWhenReady();
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return equal;
        }
        // Any PlayerStateEvent compares equal when both the state and the flag match;
        // PlayerStateEvent2 hashes the same two fields.
        if (!(o instanceof PlayerStateEvent)) {
            return false;
        }
        PlayerStateEvent other = (PlayerStateEvent) o;
        return (this.getState() == other.getState() && this.isPlayWhenReady() == other.isPlayWhenReady())?equal:false;
    }
}
