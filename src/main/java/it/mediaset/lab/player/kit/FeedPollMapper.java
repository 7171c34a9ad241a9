/*
 * Maps a media item to a polling stream of live feed info for a ChannelFeedController. Each tick
 * fetches through ResultMapper, and LiveFeedMerger folds the results into a running value. Each
 * merged value is pushed into the controller's liveFeedInfoSubject.
 */
package it.mediaset.lab.player.kit;

import feed.LiveFeedEndPredicate;
import filters.EventTypePredicate;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import app.config.ResultMapper;
import rxops.SubjectConsumer;

import java.util.concurrent.TimeUnit;

public final class FeedPollMapper implements Function {
    public final ChannelFeedController owner;
    public final long intervalMs;

    public FeedPollMapper(final ChannelFeedController fv, final long intervalMs) {
        this.owner = fv;
        this.intervalMs = intervalMs;
    }

    @Override
    public final Object apply(final Object obj) {
        final MediaItem2 mediaItem2 = (MediaItem2)obj;
        final ChannelFeedController fv = this.owner;
        final io.reactivex.subjects.BehaviorSubject<LiveFeedInfo> liveFeedInfoSubject;
        // Polls the feed at a fixed interval until it ends or the controller signals a stop.
        final Observable polling = Observable.interval(this.intervalMs, this.intervalMs, TimeUnit.MILLISECONDS).flatMapSingle(new ResultMapper(2, fv, mediaItem2)).scan(new LiveFeedMerger(fv, mediaItem2)).takeUntil(new LiveFeedEndPredicate());
        // A stop is an item of event type 5 on the controller's feed. It ends polling at once,
        // without a final value.
        final Observable stoppable = polling.takeUntil(fv.feed.filter(new EventTypePredicate(5)));
        liveFeedInfoSubject = fv.liveFeedInfoSubject;
        return stoppable.doOnNext(new SubjectConsumer(5, liveFeedInfoSubject));
    }
}
