/*
 * Passes a player state event only when its state code is 3, dropping every other state from the
 * stream.
 */
package streams;

import drm.license.PlayerStateEvent;

import io.reactivex.functions.Predicate;

/**
 * Kind 4 (LiveSessionStarter): passes the engine's states that report the player ready (3), the
 * moment the load pipeline marks the player side of the session ready.
 */
public final class StateFilter implements Predicate<PlayerStateEvent> {
    public final int kind;

    public StateFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(PlayerStateEvent event) {
        // Compares the raw code, so any other value, including one not known here, is filtered
        // out.
        return event.getState() == 3;
    }
}
