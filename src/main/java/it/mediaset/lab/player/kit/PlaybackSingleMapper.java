/*
 * Maps an EventPair of two strings to a Maybe of ad targeting results for one program. It builds
 * an AdTargetingCallable from the stored factory, program info, request, channel name, user token
 * and content id, plus the pair's two strings. It then defers that callable into a Single and
 * flat-maps the result through TrackerResultMapper kind 2.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import mapping.TrackerResultMapper;
import util.EventPair;

public final class PlaybackSingleMapper implements Function {
    public final AdTargetingParser factory;
    public final ProgramInfo program;
    public final PlaybackRequest content;
    public final String channelName;
    public final String userToken;
    public final String contentId;

    public PlaybackSingleMapper(AdTargetingParser factory2, ProgramInfo programInfo, PlaybackRequest programContentItem, String contentId2, String channelName2, String userToken2) {
        this.factory = factory2;
        this.program = programInfo;
        this.content = programContentItem;
        this.contentId = contentId2;
        this.channelName = channelName2;
        this.userToken = userToken2;
    }

    @Override
    public final Object apply(Object o) {
        ProgramInfo programInfo = this.program;
        String contentId2 = this.contentId;
        String channelName2 = this.channelName;
        String userToken2 = this.userToken;
        EventPair bundle = (EventPair) o;
        AdTargetingParser factory2 = this.factory;
        factory2.getClass();
        // content must be a ProgramPlayRequest; any other subtype throws ClassCastException when
        // apply runs.
        ProgramPlayRequest programRequest = (ProgramPlayRequest) this.content;
        String first = (String) bundle.first;
        String second = (String) bundle.second;
        AdTargetingCallable callable = new AdTargetingCallable(factory2, programInfo, programRequest, channelName2, userToken2, contentId2, first, second);
        // defer calls the callable only on subscription, and again for each new subscriber, so its
        // work reruns for each one.
        io.reactivex.Single source = io.reactivex.Single.defer(callable);
        TrackerResultMapper mapper = new TrackerResultMapper(2, factory2);
        return source.flatMapMaybe(mapper);
    }
}
