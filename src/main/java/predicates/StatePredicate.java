/*
 * Predicate whose kind picks the input type. Kind 5 casts to PlayerStateEvent and compares its
 * state with the literal 5. Every other kind unboxes an Integer status and passes only the Cast
 * SDK's playing and paused codes, so idle, buffering, loading and unknown all fail.
 */
package predicates;

import com.google.android.gms.cast.MediaStatus;

import drm.license.PlayerStateEvent;

import io.reactivex.functions.Predicate;

/**
 * Tests a player state. Kind 4: a cast player state (MediaStatus code) where the media is loaded
 * on the device and ready, that is playing or paused. Kind 5: a player state event with state 5,
 * the one that stops the continue-watch ticker.
 */
public final class StatePredicate implements Predicate<Object> {
    public final int kind;

    public StatePredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        if (kind == 5) {
            return ((PlayerStateEvent) value).getState() == 5;
        }
        int state = (Integer) value;
        return state == MediaStatus.PLAYER_STATE_PLAYING || state == MediaStatus.PLAYER_STATE_PAUSED;
    }
}
