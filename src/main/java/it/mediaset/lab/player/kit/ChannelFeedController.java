/*
 * Keeps replaying subjects for the channel list and live-feed info. At construction it starts a
 * chain that pairs player feed items with live-mode changes and hands each pair, along with n, to
 * FeedPollMapper.
 */
package it.mediaset.lab.player.kit;

import actions.FeedAction;
import checks.FeedFilter;
import handlers.LiveStateComparer;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import it.mediaset.lab.login.kit.LoginErrorHandler;
import it.mediaset.lab.sdk.NowNextProvider;
import it.mediaset.lab.sdk.internal.EmptyActions;

import java.util.List;

public final class ChannelFeedController {
    public static final int DEFAULT_INDEX = 0;
    public final Observable<PlayerStatus> feed;
    public final BehaviorSubject<LiveFeedInfo> liveFeedInfoSubject = BehaviorSubject.create();
    public final NowNextProvider sdk;
    public final BehaviorSubject<List<ChannelInfo>> channelsSubject = BehaviorSubject.create();

    public ChannelFeedController(final NowNextProvider sdk, final long n, final Observable feed, final BehaviorSubject liveModeSubject) {
        this.sdk = sdk;
        this.feed = feed;
        // zipWith pairs items by position: the k-th feed item that passes FeedFilter(6) waits for
        // the k-th distinct preroll-filtered live-mode value. ignoreElements keeps only completion
        // or error, which go to FeedAction(0) and EmptyActions.errorConsumer.
        feed.filter(new FeedFilter(6)).zipWith(liveModeSubject.filter(new PrerollFilter()).distinctUntilChanged(new LiveStateComparer(this)), new LoginErrorHandler(0)).flatMap(new FeedPollMapper(this, n)).ignoreElements().subscribe(new FeedAction(0), EmptyActions.errorConsumer);
    }
}
