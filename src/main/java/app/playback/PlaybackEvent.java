/*
 * Describes one playback state change for the analytics tracker. Its mediaId names the action, and
 * it also carries the request, channel, current media, ad data, error and labels. Most fields are
 * copied from a mutable builder as they are. The builder's ad event is not stored; it is only used
 * to derive the player detail field.
 */
package app.playback;

import app.analytics2.AnalyticsAdData;
import app.analytics2.AnalyticsPlayerInfo;

import it.mediaset.lab.player.kit.AdEvent;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.player.kit.PlaybackRequest;

public final class PlaybackEvent {
    /**
     * The tracker compares this, ignoring case, with initialize and stop, and sends it as the
     * event type.
     */
    public final String mediaId;
    public final String mediaSource;
    public final PlaybackRequest playbackInfo;
    public final ChannelInfo2 channel;
    public final CurrentMediaInfo currentMedia;
    public final AnalyticsPlayerInfo.AnalyticsPlayerDetail comscoreData;
    public final AnalyticsAdData contentMetadata;
    public final String stepName;
    public final Throwable error;
    public final String errorCode;
    /** The playback session id (the token's sid, when the OVP step had one). */
    public final String sessionId;
    /** The tracking label the player's tracking step gives the event. */
    public final String label;

    /**
     * Derives the player detail only when the ad event's next item is a ProgramPlayRequest, its
     * action is binge, next, end VOD, previous or replay, and a current media item exists. In that
     * case the detail's key is the item's channel and its value is the item's session id. In every
     * other case the detail is null.
     */
    public PlaybackEvent(PlaybackEventBuilder builder) {
        this.mediaId = builder.mediaId;
        this.playbackInfo = builder.playbackInfo;
        this.contentMetadata = builder.contentMetadata;
        this.channel = builder.channel;
        this.currentMedia = builder.currentMedia;

        AnalyticsPlayerInfo.AnalyticsPlayerDetail cbDetail = null;
        final AdEvent adEvent = builder.adEvent;

        if (adEvent != null && adEvent.next instanceof ProgramPlayRequest) {
            final AdEvent.AdEventType type = adEvent.action;

            if (type.equals(AdEvent.AdEventType.BINGE) || type.equals(AdEvent.AdEventType.NEXT) || type.equals(AdEvent.AdEventType.END_VOD) || type.equals(AdEvent.AdEventType.PREVIOUS) || type.equals(AdEvent.AdEventType.REPLAY)) {
                // currentMedia must be non-null whenever such an ad event is given, or this throws
                // NullPointerException.
                final MediaItem2 mediaItem2 = currentMedia.mediaInfo;

                if (mediaItem2 != null) {
                    final AnalyticsPlayerInfo.AnalyticsPlayerDetail.Builder detailBuilder = new AnalyticsPlayerInfo.AnalyticsPlayerDetail.Builder();
                    detailBuilder.value = mediaItem2.sessionId;
                    detailBuilder.key = mediaItem2.channel;
                    cbDetail = new AnalyticsPlayerInfo.AnalyticsPlayerDetail(detailBuilder);
                }
            }
        }

        this.comscoreData = cbDetail;
        this.mediaSource = builder.mediaSource;
        this.stepName = builder.stepName;
        this.error = builder.error;
        this.errorCode = builder.errorCode;
        this.sessionId = builder.sessionId;
        this.label = builder.label;
    }

    public static final class PlaybackEventBuilder {
        public String mediaId;
        public PlaybackRequest playbackInfo;
        public AnalyticsAdData contentMetadata;
        public ChannelInfo2 channel;
        public CurrentMediaInfo currentMedia;
        /**
         * Read only by the constructor to derive the player detail; it is not kept on the event.
         */
        public AdEvent adEvent;
        public String mediaSource;
        public String stepName;
        public Throwable error;
        public String errorCode;
        public String sessionId;
        public String label;
    }
}
