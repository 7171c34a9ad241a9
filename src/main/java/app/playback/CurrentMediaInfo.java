/*
 * Holds an immutable description of the media now playing: the media item, bitrate, video size,
 * duration, SMIL element, live feed and program data, public URL and CDN. It is built from a
 * mutable builder whose values are copied as they are, with no checks. The tracker uses it to
 * choose between the live and VOD paths, and it unboxes the duration, so that must be set for VOD.
 */
package app.playback;

import drm.license.VideoSize;

import it.mediaset.lab.player.kit.LiveFeedInfo;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.internal.smil.SmilElement;

public final class CurrentMediaInfo {
    public final MediaItem2 mediaInfo;
    public final Long bitrate;
    public final VideoSize size;
    public final Integer duration;
    public final SmilElement smil;
    public final LiveFeedInfo liveFeedInfo;
    public final ProgramInfo programInfo;
    public final String publicUrl;
    public final String cdn;

    public CurrentMediaInfo(CurrentMediaInfoBuilder builder) {
        this.mediaInfo = builder.mediaInfo;
        this.bitrate = builder.bitrate;
        this.size = builder.size;
        this.duration = builder.duration;
        this.smil = builder.smil;
        this.liveFeedInfo = builder.liveFeedInfo;
        this.programInfo = builder.programInfo;
        this.publicUrl = builder.publicUrl;
        this.cdn = builder.cdn;
    }

    /**
     * The video size is printed under the label format.
     */
    @Override public String toString() {
        return "CurrentMediaInfo{" + "mediaInfo=" + mediaInfo + ", bitrate=" + bitrate + ", format=" + size + ", duration=" + duration + ", smil=" + smil + ", liveFeedInfo=" + liveFeedInfo + ", programInfo=" + programInfo + ", publicUrl='" + publicUrl + '\'' + ", cdn=" + cdn + '}';
    }

    /**
     * Fields left unset reach the built object as null.
     */
    public static final class CurrentMediaInfoBuilder {
        public MediaItem2 mediaInfo;
        public Long bitrate;
        public VideoSize size;
        public Integer duration;
        public SmilElement smil;
        public LiveFeedInfo liveFeedInfo;
        public ProgramInfo programInfo;
        public String publicUrl;
        public String cdn;
    }
}
