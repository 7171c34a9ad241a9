/*
 * Describes what a device should play. Builder collects the settings, and build() insists on
 * exactly one source: either a direct URL or HlsConcatTSData. Every other field is optional and
 * keeps Java's zero or null default when unset. The constructor copies each builder field into a
 * final field, so a built request does not follow later changes to its builder.
 */
package it.ixnenex.isstreaming;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import it.ixnenex.proxy.ProxyServer;

import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class PlayRequest {
    private final String title;
    private final HttpUrl url;
    private final HlsConcatTSData hlsData;
    private final MediaType mimeType;
    private final int duration;
    private final long size;
    private final boolean allowCors;
    private final ProxyServer.CookieProvider cookieProvider;
    private final long bufferSize;
    private final long startPosition;

    public String displayTitle() {
        return title;
    }

    public HttpUrl url() {
        return url;
    }

    public HlsConcatTSData hlsConcatTSData() {
        return hlsData;
    }

    public MediaType mimeType() {
        return mimeType;
    }

    public long size() {
        return size;
    }

    public int duration() {
        return duration;
    }

    public boolean allowCors() {
        return allowCors;
    }

    public ProxyServer.CookieProvider cookieProvider() {
        return cookieProvider;
    }

    public long bufferSize() {
        return bufferSize;
    }

    public long startPosition() {
        return startPosition;
    }

    private PlayRequest(Builder builder) {
        this.title = builder.title;
        this.url = builder.url;
        this.hlsData = builder.hlsData;
        this.mimeType = builder.mimeType;
        this.duration = builder.duration;
        this.size = builder.size;
        this.allowCors = builder.allowCors;
        this.cookieProvider = builder.cookieProvider;
        this.bufferSize = builder.bufferSize;
        this.startPosition = builder.startPosition;
    }

    /**
     * Carries what HlsMediaPlaylistHelper reports for a media playlist (playlist, per-segment
     * lengths, key and range support) together with stream details and the OkHttpClient to use.
     */
    public static class HlsConcatTSData {
        public final HlsMediaPlaylist mediaPlaylist;
        /**
         * When filled from HlsMediaPlaylistHelper, keys are resolved segment URLs and values are
         * byte lengths.
         */
        public final HashMap<String, Long> segmentContentLenghtMap;
        /**
         * From HlsMediaPlaylistHelper this is null when the first segment has no key URI.
         */
        public final byte[] encryptionKey;
        public final boolean supportsRange;

        public final int duration;
        public final int bitrate;
        public final int width;
        public final int height;
        public final OkHttpClient okHttpClient;

        public HlsConcatTSData(OkHttpClient okHttpClient, HlsMediaPlaylist mediaPlaylist, HashMap<String, Long> segmentContentLenghtMap, boolean supportsRange, byte[] encryptionKey,
                               int duration, int bitrate, int width, int height) {
            this.okHttpClient = okHttpClient;
            this.mediaPlaylist = mediaPlaylist;
            this.segmentContentLenghtMap = segmentContentLenghtMap;
            this.supportsRange = supportsRange;
            this.encryptionKey = encryptionKey;
            this.duration = duration;
            this.bitrate = bitrate;
            this.width = width;
            this.height = height;
        }
    }

    public static class Builder {
        private String title;
        private HttpUrl url;
        private HlsConcatTSData hlsData;
        private MediaType mimeType;
        private long size;
        private int duration;
        private boolean allowCors;
        private ProxyServer.CookieProvider cookieProvider;
        private long bufferSize;
        private long startPosition;

        /**
         * A null is refused here, so url stays null only if no url setter was called, which
         * build() then catches unless HLS data is given.
         */
        public Builder url(HttpUrl url) {
            if (url == null)
                throw new IllegalArgumentException("url == null");
            this.url = url;
            return this;
        }

        public Builder displayTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * HttpUrl.parse returns null for text that is not a well-formed http or https URL, such as
         * an ftp address, which becomes an IllegalArgumentException naming the input.
         */
        public Builder url(String url) {
            if (url == null)
                throw new IllegalArgumentException("url == null");
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                throw new IllegalArgumentException("unexpected url: " + url);
            }
            return url(parsed);
        }

        /**
         * Also refuses null, so hlsData is null only when this setter was never called.
         */
        public Builder hlsConcatTSData(HlsConcatTSData data) {
            if (data == null)
                throw new IllegalArgumentException("hlsConcatTSData == null");
            this.hlsData = data;
            return this;
        }

        /**
         * MediaType.parse returns null for malformed input, such as a value with no slash, and
         * that is turned into an IllegalArgumentException here; if never set, mimeType stays null.
         */
        public Builder mimeType(String mimeType) {
            if (mimeType == null)
                throw new IllegalArgumentException("mimeType == null");
            MediaType mediaType = MediaType.parse(mimeType);
            if (mediaType == null) {
                throw new IllegalArgumentException("unexpected mimeType: " + mimeType);
            }
            this.mimeType = mediaType;
            return this;
        }

        /**
         * The numeric setters do no range checks, so zero or negative values are stored as given.
         */
        public Builder size(long size) {
            this.size = size;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder allowCors(boolean flag) {
            this.allowCors = flag;
            return this;
        }

        public Builder cookieProvider(ProxyServer.CookieProvider cookieProvider) {
            this.cookieProvider = cookieProvider;
            return this;
        }

        public Builder bufferSize(long bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public Builder startPosition(long startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        /**
         * The missing-source check runs first: with neither source set, build() fails on it, and
         * with both set, it fails on the second check. Either way an IllegalStateException is
         * thrown and no request is built.
         */
        public PlayRequest build() {
            if (url == null && hlsData == null)
                throw new IllegalStateException("url == null && hlsConcatTSData == null, one of them must be not null");

            if (url != null && hlsData != null)
                throw new IllegalStateException("url != null && hlsConcatTSData != null, use only one of them");

            return new PlayRequest(this);
        }
    }
}
