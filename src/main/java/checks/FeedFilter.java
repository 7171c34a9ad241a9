/*
 * An Rx predicate on player status; every kind makes the same test, whether the status is
 * available.
 */
package checks;

import io.reactivex.functions.Predicate;
import it.mediaset.lab.player.kit.PlayerStatus;

/**
 * Filters the player status events of a channel feed: kind 6 (the feed controller's) passes the
 * events of an available player, so polling starts only while the player can play.
 */
public final class FeedFilter implements Predicate<PlayerStatus> {
    public final int kind;

    public FeedFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(PlayerStatus status) {
        // Unavailable statuses are dropped silently, not turned into errors.
        return status.isAvailable();
    }
}
