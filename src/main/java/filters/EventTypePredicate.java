/*
 * Matches player status events by comparing their state code with a fixed type given at
 * construction.
 */
package filters;

import io.reactivex.functions.Predicate;
import it.mediaset.lab.player.kit.PlayerStatus;

/**
 * Passes the player status events whose state code is the given type (the feed poller stops on
 * type 5).
 */
public final class EventTypePredicate implements Predicate<PlayerStatus> {
    public final int type;

    public EventTypePredicate(int type) {
        this.type = type;
    }

    @Override
    public boolean test(PlayerStatus status) {
        // Plain int equality: any other state code, including an unknown one, is dropped.
        return status.getState() == type;
    }
}
