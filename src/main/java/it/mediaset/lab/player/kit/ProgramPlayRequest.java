package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

/**
 * Playback request for a program, with optional id, index and program info.
 */
public final class ProgramPlayRequest extends PlaybackRequest {

    public final String programId;
    public final Integer index;
    public final ProgramInfo programInfo;

    public ProgramPlayRequest(ProgramPlayRequest.ProgramPlayRequestBuilder programPlayRequestBuilder) {
        super(programPlayRequestBuilder);
        this.programId = programPlayRequestBuilder.programId;
        this.index = programPlayRequestBuilder.index;
        this.programInfo = programPlayRequestBuilder.programInfo;
    }

    @Override
    public final ProgramPlayRequest.ProgramPlayRequestBuilder toBuilder() {
        ProgramPlayRequest.ProgramPlayRequestBuilder programPlayRequestBuilder = new ProgramPlayRequest.ProgramPlayRequestBuilder();
        programPlayRequestBuilder.programInfo = this.programInfo;
        programPlayRequestBuilder.programId = this.programId;
        programPlayRequestBuilder.index = this.index;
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

        @Override
        public final PlaybackRequest build() {
            return new ProgramPlayRequest(this);
        }
    }
}
