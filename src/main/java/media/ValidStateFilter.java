/*
 * Rx predicate over player state events that passes only when the state equals Media3's
 * STATE_READY and play-when-ready is set. A ready but paused player, or a buffering or idle one,
 * is dropped.
 */
package media;

import androidx.media3.common.Player;

import drm.license.PlayerStateEvent;

import io.reactivex.functions.Predicate;

/**
 * Kind 7: passes the player states in which content is playing (ready, with play when ready), the
 * ones continue-watch tracking starts from.
 */
public final class ValidStateFilter implements Predicate<PlayerStateEvent> {
    public final int kind;

    public ValidStateFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(PlayerStateEvent event) {
        return event.getState() == Player.STATE_READY && event.isPlayWhenReady();
    }
}
