/*
 * An immutable snapshot of fourteen player values built from a MediaStateBuilder. The builder's
 * copy constructor reads any PlayerState through its getters, so toBuilder, change and build is
 * the way to derive a new state. The inherited getters map onto the fields as follows:
 * getPlayedAds gives the audio languages, getTags the subtitle languages, getStartAd, getCurrentAd
 * and getEndAd the previous, current and next requests, and getVersion the DRM token.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.internal.smil.SmilElement;

import java.util.List;
import java.util.Objects;

/**
 * The player's media state: the values of PlayerState, changed only by copying them into a
 * MediaStateBuilder and building a new state.
 */
public final class MediaState extends PlayerState {
    /**
     * All fields are final and may be null, except request, which build() checks.
     */
    private final String channelName;
    private final List<String> audioLanguages;
    private final Boolean autoPlay;
    private final MediaType status;
    private final PlaybackRequest nextRequest;
    private final PlaybackRequest previousRequest;
    private final ProgramInfo programInfo;
    private final PlaybackRequest request;
    private final String contentId;
    private final SmilElement smil;
    private final List<String> subtitleLanguages;
    private final String sessionId;
    private final String mediaGuid;
    private final String drmToken;

    /**
     * Package-private: states are made only through MediaStateBuilder.build(), which checks
     * request first. The lists are kept by reference, not copied.
     */
    MediaState(MediaStateBuilder builder) {
        this.channelName = builder.channelName;
        this.audioLanguages = builder.audioLanguages;
        this.autoPlay = builder.autoPlay;
        this.status = builder.status;
        this.nextRequest = builder.nextRequest;
        this.previousRequest = builder.previousRequest;
        this.programInfo = builder.programInfo;
        this.request = builder.request;
        this.contentId = builder.contentId;
        this.smil = builder.smil;
        this.subtitleLanguages = builder.subtitleLanguages;
        this.sessionId = builder.sessionId;
        this.mediaGuid = builder.mediaGuid;
        this.drmToken = builder.drmToken;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    /** The audio languages of the media. */
    @Override
    public List<String> getPlayedAds() {
        return audioLanguages;
    }

    @Override
    public Boolean getAutoPlay() {
        return autoPlay;
    }

    @Override
    public MediaType getStatus() {
        return status;
    }

    /** The request played after this one. */
    @Override
    public PlaybackRequest getEndAd() {
        return nextRequest;
    }

    /** The request played before this one. */
    @Override
    public PlaybackRequest getStartAd() {
        return previousRequest;
    }

    @Override
    public ProgramInfo getProgram() {
        return programInfo;
    }

    /** The request being played. */
    @Override
    public PlaybackRequest getCurrentAd() {
        return request;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public SmilElement getSmil() {
        return smil;
    }

    /** The subtitle languages of the media. */
    @Override
    public List<String> getTags() {
        return subtitleLanguages;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Copies every field into a new builder, so changing the builder leaves this state untouched;
     * the lists themselves are still shared.
     */
    @Override
    public MediaStateBuilder toBuilder() {
        return new MediaStateBuilder(this);
    }

    @Override
    public String getMediaGuid() {
        return mediaGuid;
    }

    /** The DRM token the media source is built with. */
    @Override
    public String getVersion() {
        return drmToken;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The class is final, so only another MediaState can pass this check.
        if (!(o instanceof MediaState)) {
            return false;
        }
        MediaState that = (MediaState) o;
        // All fourteen fields take part, compared null-safely through Objects.equals. Two states
        // holding different but equal list instances compare equal.
        return Objects.equals(channelName, that.channelName)
                && Objects.equals(audioLanguages, that.audioLanguages)
                && Objects.equals(autoPlay, that.autoPlay)
                && Objects.equals(status, that.status)
                && Objects.equals(nextRequest, that.nextRequest)
                && Objects.equals(previousRequest, that.previousRequest)
                && Objects.equals(programInfo, that.programInfo)
                && Objects.equals(request, that.request)
                && Objects.equals(contentId, that.contentId)
                && Objects.equals(smil, that.smil)
                && Objects.equals(subtitleLanguages, that.subtitleLanguages)
                && Objects.equals(sessionId, that.sessionId)
                && Objects.equals(mediaGuid, that.mediaGuid)
                && Objects.equals(drmToken, that.drmToken);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal states hash alike. A list changed after the
        // state was put in a hash set changes its hash.
        return Objects.hash(channelName, audioLanguages, autoPlay, status, nextRequest, previousRequest,
                programInfo, request, contentId, smil, subtitleLanguages, sessionId, mediaGuid, drmToken);
    }

    @Override
    public String toString() {
        // Prints only the guid, request, auto-play flag, status and the two language lists, so two
        // unequal states can print the same text.
        return "MediaState{mediaGuid=" + mediaGuid + ", request=" + request + ", autoPlay=" + autoPlay
                + ", status=" + status + ", audioLanguages=" + audioLanguages + ", subtitleLanguages="
                + subtitleLanguages + "}";
    }

    /** Mutable copy of a media state; build() makes the new state and needs a request. */
    public static final class MediaStateBuilder extends PlayerStateImpl.Builder {
        /**
         * Public fields that callers set directly before build().
         */
        public String channelName;
        public List<String> audioLanguages;
        public Boolean autoPlay;
        public MediaType status;
        public PlaybackRequest nextRequest;
        public PlaybackRequest previousRequest;
        public ProgramInfo programInfo;
        public PlaybackRequest request;
        public String contentId;
        public SmilElement smil;
        public List<String> subtitleLanguages;
        public String sessionId;
        public String mediaGuid;
        public String drmToken;

        /**
         * Starts empty, so request must be set before build().
         */
        public MediaStateBuilder() {
        }

        /**
         * Accepts any PlayerState, not only a MediaState. Each getter fills the field that the
         * MediaState constructor reads back, so MediaState to builder to MediaState keeps every
         * value.
         */
        MediaStateBuilder(PlayerState source) {
            this.channelName = source.getChannelName();
            this.audioLanguages = source.getPlayedAds();
            this.autoPlay = source.getAutoPlay();
            this.status = source.getStatus();
            this.nextRequest = source.getEndAd();
            this.previousRequest = source.getStartAd();
            this.programInfo = source.getProgram();
            this.request = source.getCurrentAd();
            this.contentId = source.getContentId();
            this.smil = source.getSmil();
            this.subtitleLanguages = source.getTags();
            this.sessionId = source.getSessionId();
            this.mediaGuid = source.getMediaGuid();
            this.drmToken = source.getVersion();
        }

        /**
         * Only request is required. A new MediaStateBuilder() with only autoPlay set throws here,
         * while a builder copied from an existing state builds, because that state's request was
         * already checked.
         */
        public PlayerState build() {
            if (request == null) {
                throw new IllegalStateException("Missing required properties: request");
            }
            return new MediaState(this);
        }
    }
}
