/*
 * A filter on merged live feed info that passes a value only once its restart end time is
 * non-null.
 */
package feed;

import io.reactivex.functions.Predicate;
import it.mediaset.lab.player.kit.LiveFeedInfo;

/**
 * Ends the polling of a live feed once the merged feed info has its restart end time set, which
 * LiveFeedMerger does when the current program changes.
 */
public final class LiveFeedEndPredicate implements Predicate<LiveFeedInfo> {
    @Override
    public boolean test(LiveFeedInfo info) {
        // A null end time fails the test, so polling goes on.
        return info.endRestartTime() != null;
    }
}
