/*
 * Immutable snapshot of the media being played: the current play request, the neighbouring
 * previous and next requests, display metadata, watchlist and restart capabilities, and available
 * audio and text languages. Instances come only from the package-private Builder, whose values the
 * constructor copies once. The media type is not set on the builder but derived from the runtime
 * class of the current request. Value equality covers every field, so two snapshots of the same
 * state compare equal.
 */
package it.mediaset.lab.player.kit;

import androidx.annotation.Nullable;

import java.util.Arrays;

public class MediaInfo {
    private final PlayRequest request;
    private final PlayRequest prevRequest;
    private final PlayRequest nextRequest;
    private final String title;
    private final boolean isInWatchlist;
    private final boolean supportsWatchlist;
    private final boolean supportsRestart;
    /**
     * Arrays are stored as the builder passed them, without copying, so a later change to the
     * caller's array is visible here and in equals and hashCode.
     */
    private final String[] audioLanguages;
    private final String[] textLanguages;
    private final MediaType mediaType;
    private final String rating;
    private final String brandTitle;
    private final String programGuid;

    private MediaInfo(Builder builder) {
        this.request = builder.request;
        this.prevRequest = builder.prevRequest;
        this.nextRequest = builder.nextRequest;
        this.title = builder.title;
        this.isInWatchlist = builder.isInWatchlist;
        this.supportsWatchlist = builder.supportsWatchlist;
        this.supportsRestart = builder.supportsRestart;
        this.audioLanguages = builder.audioLanguages;
        this.textLanguages = builder.textLanguages;
        // Maps the request subclass to a media type; for example, a LivePlayRequest gives LIVE. A
        // null request or any other subclass leaves mediaType null, so isLive then returns false.
        if (request instanceof VODPlayRequest) {
            mediaType = MediaType.VOD;
        } else if (request instanceof LivePlayRequest) {
            mediaType = MediaType.LIVE;
        } else if (request instanceof RestartPlayRequest) {
            mediaType = MediaType.RESTART;
        } else {
            mediaType = null;
        }
        this.rating = builder.rating;
        this.brandTitle = builder.brandTitle;
        this.programGuid = builder.programGuid;
    }

    public PlayRequest request() {
        return request;
    }

    public PlayRequest prevRequest() {
        return prevRequest;
    }

    public PlayRequest nextRequest() {
        return nextRequest;
    }

    public String title() {
        return title;
    }

    /**
     * @deprecated use {@link #mediaType() equals to MediaType.LIVE} instead
     */
    @Deprecated
    public boolean isLive() {
        // Derived from mediaType rather than stored, so it agrees with mediaType() for every
        // instance.
        return mediaType == MediaType.LIVE;
    }

    public boolean isInWatchlist() {
        return isInWatchlist;
    }

    public boolean supportsWatchlist() {
        return supportsWatchlist;
    }

    public boolean supportsRestart() {
        return supportsRestart;
    }

    /**
     * Returns the stored array itself, not a copy; it is null when the builder never set it.
     */
    public String[] audioLanguages() {
        return audioLanguages;
    }

    public String[] textLanguages() {
        return textLanguages;
    }

    public String rating() {
        return rating;
    }

    @Nullable
    public String programGuid() {
        return programGuid;
    }

    @Nullable
    public String brandTitle() {
        return brandTitle;
    }

    /**
     * Null when the current request is missing or is not one of the three mapped subclasses.
     */
    public MediaType mediaType() {
        return mediaType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaInfo mediaInfo = (MediaInfo) o;

        if (isInWatchlist != mediaInfo.isInWatchlist) return false;
        if (supportsWatchlist != mediaInfo.supportsWatchlist) return false;
        if (supportsRestart != mediaInfo.supportsRestart) return false;
        // Each nullable field is compared with the same pattern: equal when both are null,
        // otherwise by the field's own equals. A null on one side and a value on the other returns
        // false.
        if (request != null ? !request.equals(mediaInfo.request) : mediaInfo.request != null)
            return false;
        if (prevRequest != null ? !prevRequest.equals(mediaInfo.prevRequest) : mediaInfo.prevRequest != null)
            return false;
        if (nextRequest != null ? !nextRequest.equals(mediaInfo.nextRequest) : mediaInfo.nextRequest != null)
            return false;
        if (title != null ? !title.equals(mediaInfo.title) : mediaInfo.title != null) return false;
        // Arrays.equals compares element by element and treats two null arrays as equal, so
        // distinct arrays holding the same languages in the same order match.
        if (!Arrays.equals(audioLanguages, mediaInfo.audioLanguages)) return false;
        if (!Arrays.equals(textLanguages, mediaInfo.textLanguages)) return false;
        if (rating != null ? !rating.equals(mediaInfo.rating) : mediaInfo.rating != null)
            return false;
        if (brandTitle != null ?
                !brandTitle.equals(mediaInfo.brandTitle) : mediaInfo.brandTitle != null)
            return false;
        if (programGuid != null ?
                !programGuid.equals(mediaInfo.programGuid) : mediaInfo.programGuid != null)
            return false;
        return mediaType == mediaInfo.mediaType;
    }

    @Override
    public int hashCode() {
        // Combines fields with the usual multiply-by-31 scheme, using 0 for a null field and 1 or
        // 0 for each boolean. programGuid is compared in equals but left out here, which still
        // keeps the contract because equal instances always produce equal hashes.
        int result = request != null ? request.hashCode() : 0;
        result = 31 * result + (prevRequest != null ? prevRequest.hashCode() : 0);
        result = 31 * result + (nextRequest != null ? nextRequest.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (rating != null ? rating.hashCode() : 0);
        result = 31 * result + (brandTitle != null ? brandTitle.hashCode() : 0);
        result = 31 * result + (isInWatchlist ? 1 : 0);
        result = 31 * result + (supportsWatchlist ? 1 : 0);
        result = 31 * result + (supportsRestart ? 1 : 0);
        result = 31 * result + Arrays.hashCode(audioLanguages);
        result = 31 * result + Arrays.hashCode(textLanguages);
        result = 31 * result + (mediaType != null ? mediaType.hashCode() : 0);
        return result;
    }

    /**
     * Package-private, so only code in this package can create MediaInfo. Booleans default to
     * false and every other field to null until set, and nothing is validated in build().
     */
    static class Builder {
        private PlayRequest request;
        private PlayRequest prevRequest;
        private PlayRequest nextRequest;
        private String title;
        private boolean isInWatchlist;
        private boolean supportsWatchlist;
        private boolean supportsRestart;
        private String[] audioLanguages;
        private String[] textLanguages;
        private String rating;
        private String brandTitle;
        private String programGuid;

        public Builder request(PlayRequest request) {
            this.request = request;
            return this;
        }

        public Builder prevRequest(PlayRequest request) {
            this.prevRequest = request;
            return this;
        }

        public Builder nextRequest(PlayRequest request) {
            this.nextRequest = request;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder isInWatchlist(boolean isInWatchlist) {
            this.isInWatchlist = isInWatchlist;
            return this;
        }

        public Builder supportsWatchlist(boolean supportsWatchlist) {
            this.supportsWatchlist = supportsWatchlist;
            return this;
        }

        public Builder supportsRestart(boolean supportsRestart) {
            this.supportsRestart = supportsRestart;
            return this;
        }

        public Builder audioLanguages(String[] audioLanguages) {
            this.audioLanguages = audioLanguages;
            return this;
        }

        public Builder textLanguages(String[] textLanguages) {
            this.textLanguages = textLanguages;
            return this;
        }

        public Builder rating(String rating) {
            this.rating = rating;
            return this;
        }

        public Builder brandTitle(String brandTitle) {
            this.brandTitle = brandTitle;
            return this;
        }

        public Builder programGuid(String programGuid) {
            this.programGuid = programGuid;
            return this;
        }

        /**
         * Each call creates a new instance from the current values, so the builder can be adjusted
         * and built again.
         */
        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }
}
