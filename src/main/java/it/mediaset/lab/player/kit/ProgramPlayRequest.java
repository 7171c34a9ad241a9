/*
 * A play request for one program. On top of the base PlaybackRequest fields it carries the
 * program's id, index, program info, A/B label and channel, and changes are made through
 * toBuilder.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

public final class ProgramPlayRequest extends PlaybackRequest {

    /**
     * None of these fields is null-checked here; index is a boxed Integer and may also be null.
     */
    public final String programId;
    public final Integer index;
    public final ProgramInfo programInfo;
    /** The A/B test label of the ad targeting call; null falls back to the kit's program key. */
    public final String abLabel;
    /** The channel the program airs on; null when the request does not name one. */
    public final ChannelInfo channelInfo;

    public ProgramPlayRequest(ProgramPlayRequest.ProgramPlayRequestBuilder programPlayRequestBuilder) {
        super(programPlayRequestBuilder);
        this.programId = programPlayRequestBuilder.programId;
        this.index = programPlayRequestBuilder.index;
        this.programInfo = programPlayRequestBuilder.programInfo;
        this.abLabel = programPlayRequestBuilder.abLabel;
        this.channelInfo = programPlayRequestBuilder.channelInfo;
    }

    /**
     * Copies this class's five fields into a fresh builder, then calls copyInto with that builder
     * before returning it.
     */
    @Override
    public final ProgramPlayRequest.ProgramPlayRequestBuilder toBuilder() {
        ProgramPlayRequest.ProgramPlayRequestBuilder programPlayRequestBuilder = new ProgramPlayRequest.ProgramPlayRequestBuilder();
        programPlayRequestBuilder.programInfo = this.programInfo;
        programPlayRequestBuilder.programId = this.programId;
        programPlayRequestBuilder.index = this.index;
        programPlayRequestBuilder.abLabel = this.abLabel;
        programPlayRequestBuilder.channelInfo = this.channelInfo;
        copyInto(programPlayRequestBuilder);
        return programPlayRequestBuilder;
    }

    /**
     * build creates a new ProgramPlayRequest from the builder's current values each time it is
     * called.
     */
    public static final class ProgramPlayRequestBuilder extends PlaybackRequest.Builder<ProgramPlayRequestBuilder> {
        public String programId;
        public Integer index;
        public ProgramInfo programInfo;
        public String abLabel;
        public ChannelInfo channelInfo;

        @Override
        public final PlaybackRequest build() {
            return new ProgramPlayRequest(this);
        }
    }
}
