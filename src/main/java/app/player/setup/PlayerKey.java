/*
 * Pairs a playback request with a player state event so the pair can serve as a hash key; two keys
 * are equal when both parts are equal.
 */
package app.player.setup;

import drm.license.PlayerStateEvent;

import it.mediaset.lab.player.kit.PlaybackRequest;

import java.util.Objects;

public final class PlayerKey {
    public final PlaybackRequest playerKit;
    public final PlayerStateEvent session;

    public PlayerKey(final PlaybackRequest playerKit, final PlayerStateEvent session) {
        this.playerKit = playerKit;
        this.session = session;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(playerKit, session);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerKey)) {
            return false;
        }
        final PlayerKey k = (PlayerKey) o;
        // Unlike Objects.hash in hashCode, this comparison calls equals on this key's fields, so
        // it needs them non-null.
        return !playerKit.equals(k.playerKit) || !this.session.equals(k.session) ? false : true;
    }
}
