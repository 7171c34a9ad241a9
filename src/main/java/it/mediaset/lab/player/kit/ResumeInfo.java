package it.mediaset.lab.player.kit;

import androidx.annotation.NonNull;

/**
 * Internal class used as a specific entity for resume information structure.
 */
public final class ResumeInfo extends CallSignSession {

    /**
     * Preset start offset in seconds.
     */
    public final Integer startTimeSeconds;

    /**
     * Content id to use for playing.
     */
    public final String contentId;

    /**
     * Create a new instance of resume info.
     *
     * @param builder resume info builder.
     */
    public ResumeInfo(Builder builder) {
        // Both start time and content id are copied from the builder; the start time may be null
        // and readers treat that as zero.
        super(builder);
        contentId = builder.contentId;
        startTimeSeconds = builder.startTimeSeconds;
    }

    @NonNull
    @Override
    public final Builder toBuilder() {
        Builder builder = new Builder();
        builder.contentId = this.contentId;
        builder.startTimeSeconds = this.startTimeSeconds;
        builder.feedInfo = this.feedInfo;
        builder.feedId = this.feedId;
        // Fields owned by this class are set first, then copyInto fills the shared request fields.
        copyInto(builder);
        return builder;
    }

    /**
     * Resume info builder.
     */
    public static final class Builder extends CallSignSession.LiveFeedItemBuilder<Builder> {
        /**
         * Content id to use for playing.
         */
        public String contentId;
        /**
         * Preset start offset in seconds.
         */
        public Integer startTimeSeconds;

        @NonNull
        @Override
        public final PlaybackRequest build() {
            return new ResumeInfo(this);
        }

        @NonNull
        @Override
        public final CallSignSession build2() {
            return new ResumeInfo(this);
        }
    }
}
