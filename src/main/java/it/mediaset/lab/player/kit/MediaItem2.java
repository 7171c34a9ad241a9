/*
 * Holds one playable item as an immutable snapshot of a Builder: the constructor copies the
 * builder's public fields once, derives the playback type from the stream request, and wraps the
 * request's stream URL as a Media source. The fields info and content are second names for
 * streamInfo and contentId. equals and hashCode cover playback settings, requests, identifiers and
 * languages, so items that differ only in neighbours, thumbnails, asset ids, watch-list or restart
 * flags, content type or rating count as equal.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.feed.Thumbnail;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public final class MediaItem2 {
    public final String[] audioLanguages;
    public final boolean autoPlay;
    public final PlaybackRequest adInfo;
    public final String assetId;
    public final String assetType;
    public final String channel;
    public final String contentId;
    /** The content id, under the name ovp.kit.KitMapper kind 1 reads. */
    public final String content;
    public final String contentUrl;
    public final PlaybackRequest drmInfo;
    public final Long duration;
    public final boolean hasAds;
    public final String mediaId;
    public final boolean muted;
    public final String programTitle;
    public final String sessionId;
    public final PlaybackRequest streamInfo;
    /** The same request, under the name login.kit.ConverterFunction kind 3 reads (as app.sections.ResultMapper kind 5: item -> streamInfo). */
    public final PlaybackRequest info;
    public final String[] subtitleLanguages;
    public final Map<String, Thumbnail> thumbnails;
    /**
     * Not set from the builder: computed from streamInfo by PlayerUtils.getContentType.
     */
    public final MediaType type;
    /** The items before and after this one in its list (null at either end), for the skip buttons. */
    public final MediaItem2 previous;
    public final MediaItem2 next;
    /** Whether the item is in the viewer's watch list, and whether the watch-list button is offered. */
    public final boolean inWatchlist;
    public final boolean watchlistEnabled;
    /** Whether a restart of the item is offered. */
    public final boolean restartEnabled;
    /** The kind of content ("MOVIE" shows the FILM brand) and its rating label. */
    public final String contentType;
    public final String rating;
    /** The stream this item plays, as a source to resolve (app.reactive.ErrorMapper kind 4). */
    public final Media media;

    /** A playable source: the address of the item's stream. */
    public static final class Media {
        public final String url;

        public Media(String url) {
            this.url = url;
        }
    }

    /**
     * The arrays and the thumbnails map are stored by reference, so changing their contents after
     * building changes this item as well.
     */
    public MediaItem2(Builder builder) {
        this.streamInfo = builder.streamInfo;
        this.info = builder.streamInfo;
        this.adInfo = builder.adInfo;
        this.drmInfo = builder.drmInfo;
        this.mediaId = builder.mediaId;
        this.autoPlay = builder.autoPlay;
        this.muted = builder.muted;
        this.hasAds = builder.hasAds;
        this.audioLanguages = builder.audioLanguages;
        this.subtitleLanguages = builder.subtitleLanguages;
        // Must follow the streamInfo assignment, since it reads this.streamInfo; placed earlier it
        // would see null.
        this.type = PlayerUtils.getContentType(this.streamInfo);
        this.contentId = builder.contentId;
        this.content = builder.contentId;
        this.contentUrl = builder.contentUrl;
        this.channel = builder.channel;
        this.programTitle = builder.programTitle;
        this.duration = builder.duration;
        this.sessionId = builder.sessionId;
        this.assetId = builder.assetId;
        this.assetType = builder.assetType;
        this.thumbnails = builder.thumbnails;
        this.previous = builder.previous;
        this.next = builder.next;
        this.inWatchlist = builder.inWatchlist;
        this.watchlistEnabled = builder.watchlistEnabled;
        this.restartEnabled = builder.restartEnabled;
        this.contentType = builder.contentType;
        this.rating = builder.rating;
        // A null stream request still yields a Media whose url is null, so media itself is never
        // null.
        this.media = new Media(this.streamInfo != null ? this.streamInfo.streamUrl : null);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || MediaItem2.class != obj.getClass()) {
            return false;
        }
        MediaItem2 mediaItem2 = (MediaItem2) obj;
        // channel and sessionId are compared here even though hashCode skips them; equal items
        // still share a hash, so the two methods agree.
        if (this.autoPlay != mediaItem2.autoPlay || this.muted != mediaItem2.muted || this.hasAds != mediaItem2.hasAds || !Objects.equals(this.streamInfo, mediaItem2.streamInfo) || !Objects.equals(this.adInfo, mediaItem2.adInfo) || !Objects.equals(this.drmInfo, mediaItem2.drmInfo) || !Objects.equals(this.mediaId, mediaItem2.mediaId) || !Arrays.equals(this.audioLanguages, mediaItem2.audioLanguages) || !Arrays.equals(this.subtitleLanguages, mediaItem2.subtitleLanguages) || !Objects.equals(this.contentId, mediaItem2.contentId) || !Objects.equals(this.contentUrl, mediaItem2.contentUrl) || !Objects.equals(this.channel, mediaItem2.channel) || !Objects.equals(this.programTitle, mediaItem2.programTitle) || !Objects.equals(this.duration, mediaItem2.duration) || !Objects.equals(this.sessionId, mediaItem2.sessionId) || this.type != mediaItem2.type) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        PlaybackRequest streamInfo = this.streamInfo;
        int hashCode = (streamInfo != null ? streamInfo.hashCode() : 0) * 31;
        PlaybackRequest adInfo = this.adInfo;
        int hashCode2 = (hashCode + (adInfo != null ? adInfo.hashCode() : 0)) * 31;
        PlaybackRequest drmInfo = this.drmInfo;
        int hashCode3 = (hashCode2 + (drmInfo != null ? drmInfo.hashCode() : 0)) * 31;
        String mediaId = this.mediaId;
        int hashCode4 = (hashCode3 + (mediaId != null ? mediaId.hashCode() : 0)) * 31;
        String contentId = this.contentId;
        int hashCode5 = (hashCode4 + (contentId != null ? contentId.hashCode() : 0)) * 31;
        String contentUrl = this.contentUrl;
        int hashCode6 = (hashCode5 + (contentUrl != null ? contentUrl.hashCode() : 0)) * 31;
        String programTitle = this.programTitle;
        int hashCode7 = (hashCode6 + (programTitle != null ? programTitle.hashCode() : 0)) * 31;
        Long duration = this.duration;
        int hashCode8 = ((((((hashCode7 + (duration != null ? duration.hashCode() : 0)) * 31 + (this.autoPlay ? 1 : 0)) * 31
                + (this.muted ? 1 : 0)) * 31 + (this.hasAds ? 1 : 0)) * 31 + Arrays.hashCode(this.audioLanguages)) * 31
                + Arrays.hashCode(this.subtitleLanguages)) * 31;
        MediaType playbackMode = this.type;
        return hashCode8 + (playbackMode != null ? playbackMode.hashCode() : 0);
    }

    /**
     * Plain mutable holder with no validation or build method: callers fill the public fields and
     * pass it to the MediaItem2 constructor, and any field left unset reaches the item as null or
     * false.
     */
    public static final class Builder {
        public String[] audioLanguages;
        public boolean autoPlay;
        public PlaybackRequest adInfo;
        public String assetId;
        public String assetType;
        public String channel;
        public String contentId;
        public String contentUrl;

        public PlaybackRequest drmInfo;
        public Long duration;
        public boolean hasAds;
        public String mediaId;
        public boolean muted;
        public String programTitle;
        public String sessionId;
        public PlaybackRequest streamInfo;
        public String[] subtitleLanguages;
        public Map<String, Thumbnail> thumbnails;
        public MediaItem2 previous;
        public MediaItem2 next;
        public boolean inWatchlist;
        public boolean watchlistEnabled;
        public boolean restartEnabled;
        public String contentType;
        public String rating;
    }
}
