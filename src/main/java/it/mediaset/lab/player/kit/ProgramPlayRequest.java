package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

/**
 * Playback request for a program, with optional id, index and program info.
 */
public final class ProgramPlayRequest extends PlaybackRequest {

    public final String programId;
    public final Integer index;
    public final ProgramInfo programInfo;
    /** The A/B test label of the ad targeting call; null falls back to the kit's program key. */
    public final String abLabel;

    public ProgramPlayRequest(ProgramPlayRequest.ProgramPlayRequestBuilder programPlayRequestBuilder) {
        super(programPlayRequestBuilder);
        this.programId = programPlayRequestBuilder.programId;
        this.index = programPlayRequestBuilder.index;
        this.programInfo = programPlayRequestBuilder.programInfo;
        this.abLabel = programPlayRequestBuilder.abLabel;
    }

    @Override
    public final ProgramPlayRequest.ProgramPlayRequestBuilder toBuilder() {
        ProgramPlayRequest.ProgramPlayRequestBuilder programPlayRequestBuilder = new ProgramPlayRequest.ProgramPlayRequestBuilder();
        programPlayRequestBuilder.programInfo = this.programInfo;
        programPlayRequestBuilder.programId = this.programId;
        programPlayRequestBuilder.index = this.index;
        programPlayRequestBuilder.abLabel = this.abLabel;
        copyInto(programPlayRequestBuilder);
        return programPlayRequestBuilder;
    }

    /**
     * build() always yields a ProgramPlayRequest from the builder's current fields.
     */
    public static final class ProgramPlayRequestBuilder extends PlaybackRequest.Builder<ProgramPlayRequestBuilder> {
        public String programId;
        public Integer index;
        public ProgramInfo programInfo;
        public String abLabel;

        @Override
        public final PlaybackRequest build() {
            return new ProgramPlayRequest(this);
        }
    }
}
