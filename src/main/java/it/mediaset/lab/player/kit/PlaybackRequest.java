package it.mediaset.lab.player.kit;

import it.mediaset.lab.player.kit.internal.ContentInfo;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;

/**
 * Base for all playback requests. adTargeting is required unless the request is a ChannelConfig.
 */
public abstract class PlaybackRequest {

    public final String contentId;
    public final ContentInfo adTargeting;
    public final Boolean autoPlay;
    public final String streamUrl;
    public final Long startPosition;
    public final Boolean showControls;
    public final String assetId;
    public final RTILabPlaybackInfo playbackInfo;
    public final String sessionId;
    public final Boolean resumable;
    /**
     * The backend token the request was checked with and when (ms), set by login.kit.TaskDispatcher
     * kind 2; a request checked less than 30 s ago with the same token is reused (TaggedFunction).
     */
    public final String beToken;
    public final Long timestamp;
    /**
     * The last two arguments of the playback check (KitActionFunction): the user location and the
     * concurrency flag; null when the caller gives none.
     */
    public final String primaryTag;
    public final Boolean secondaryTag;

    public final void copyInto(Builder builder) {
        builder.adTargeting = this.adTargeting;
        builder.contentId = this.contentId;
        // Unboxing autoPlay here cannot fail, because the constructor always stores a non-null
        // value.
        builder.autoPlay = this.autoPlay.booleanValue();
        builder.streamUrl = this.streamUrl;
        builder.startPosition = this.startPosition;
        builder.assetId = this.assetId;
        builder.playbackInfo = this.playbackInfo;
        builder.showControls = this.showControls;
        builder.sessionId = this.sessionId;
        builder.resumable = this.resumable;
        builder.beToken = this.beToken;
        builder.tokenTimestamp = this.timestamp;
        builder.primaryTag = this.primaryTag;
        builder.secondaryTag = this.secondaryTag;
    }

    public PlaybackRequest(Builder builder) {
        Boolean bool = builder.autoPlay;
        // autoPlay defaults to true when the builder leaves it null.
        this.autoPlay = bool != null ? bool.booleanValue() : true;
        this.contentId = builder.contentId;
        this.mediaId = builder.mediaId();
        this.beToken = builder.beToken;
        this.timestamp = builder.tokenTimestamp;
        this.primaryTag = builder.primaryTag;
        this.secondaryTag = builder.secondaryTag;
        // Every field except autoPlay and contentId is assigned only on this path. Otherwise
        // construction throws before the final fields are set.
        if ((this instanceof ChannelConfig) || builder.adTargeting != null) {
            this.adTargeting = builder.adTargeting;
            this.streamUrl = builder.streamUrl;
            this.startPosition = builder.startPosition;
            this.showControls = builder.showControls;
            this.assetId = builder.assetId;
            this.playbackInfo = builder.playbackInfo;
            this.options = builder.playbackInfo;
            this.sessionId = builder.sessionId;
            this.resumable = builder.resumable;
            return;
        }
        throw new NullPointerException("Mandatory field missing: adTargeting");
    }

    public abstract Builder toBuilder();

    /**
     * The media id of the requested item, for the request types that carry one (a restart or a
     * local item); null for the others, such as a live call sign. BranchConsumer's restart reads it
     * from the current request.
     */
    public final String mediaId;

    /** The playback options of the request (LiveSessionStarter reads its media selector and cache flag): the same as playbackInfo. */
    public final RTILabPlaybackInfo options;


    public static abstract class Builder<T extends Builder<T>> {
        public String contentId;
        public ContentInfo adTargeting;
        public Boolean autoPlay;
        public String streamUrl;
        public RTILabPlaybackInfo playbackInfo;
        public Long startPosition;
        public String assetId;
        public Boolean showControls;
        public String sessionId;
        public Boolean resumable;
        public String beToken;
        public Long tokenTimestamp;
        public String primaryTag;
        public Boolean secondaryTag;

        public abstract PlaybackRequest build();

        /** The media id the request is built with; only the types that carry one give it. */
        String mediaId() {
            return null;
        }

    }

    /** The request's session settings (login kit's LoginKitPipelineFunction: settings.config().sessionData()). */
    public final Settings settings = new Settings(this);

    /** The settings a Yospace session is created with, read from the request when asked. */
    public static final class Settings {
        private final PlaybackRequest request;

        public Settings(PlaybackRequest request) {
            this.request = request;
        }

        public Settings config() {
            return this;
        }

        /** The session data: the playback info the request was checked with. */
        public RTILabPlaybackInfo sessionData() {
            return request.playbackInfo;
        }
    }
}
