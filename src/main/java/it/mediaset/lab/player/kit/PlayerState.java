package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.internal.smil.SmilElement;

import java.util.List;

import annotations.ValueType;

/**
 * Read-only snapshot of player media state; changes go through toBuilder and build a new instance.
 */
@ValueType
public abstract class PlayerState {

    public abstract String getChannelName();

    public abstract List<String> getPlayedAds();

    public abstract Boolean getAutoPlay();

    public abstract MediaType getStatus();

    public abstract PlaybackRequest getEndAd();

    public abstract PlaybackRequest getStartAd();

    public abstract ProgramInfo getProgram();

    public abstract PlaybackRequest getCurrentAd();

    public abstract String getContentId();

    public abstract SmilElement getSmil();

    public abstract List<String> getTags();

    public abstract String getSessionId();

    /**
     * The builder is a MediaState builder, not PlayerStateBuilder.
     */
    public abstract MediaState.MediaStateBuilder toBuilder();

    public abstract String getMediaGuid();

    public abstract String getVersion();

    /** The play request id the ad targeting sends ("playRequestId", PlaybackStartFunction): the media's own id. */
    public String getMediaUri() {
        return getMediaGuid();
    }

    /** The request this media state was built from (FlowMapper, LiveSessionStarter): the current request. */
    public PlaybackRequest getRequest() {
        return getCurrentAd();
    }

    /** The source the media plays from (the login kit's TaskDispatcher): the request it was built from. */
    public PlaybackRequest source() {
        return getRequest();
    }

    public abstract static class PlayerStateBuilder {

    }

    /** A playback info builder holding this state's request and SMIL (the login kit's LoginKitChainedStep). */
    public PlaybackInfo.Builder playbackInfoBuilder() {
        return new PlaybackInfo.Builder(this);
    }
}
