/*
 * Abstract playback request for a live feed; it copies the feed info and feed id from its
 * self-typed builder when it is constructed.
 */
package it.mediaset.lab.player.kit;

public abstract class CallSignSession extends PlaybackRequest {
    
    public final LiveFeedInfo feedInfo;
    
    public final String feedId;

    /** The live channel's call sign: the feed id a live request is made for (KitActionFunction, OvpActionHandler). */
    public final String callSign;
    
    public CallSignSession(LiveFeedItemBuilder<?> builder) {
        super(builder);
        this.feedInfo = builder.feedInfo;
        this.feedId = builder.feedId;
        // callSign is taken from the builder's feedId, just as feedId is, so the two fields always
        // hold the same value.
        this.callSign = builder.feedId;
    }
    
    @Override
    public abstract LiveFeedItemBuilder<?> toBuilder();
    
    public abstract static class LiveFeedItemBuilder<T extends CallSignSession.LiveFeedItemBuilder<T>> extends PlaybackRequest.Builder<T> {
        
        public LiveFeedInfo feedInfo;
        
        public String feedId;
        
        /**
         * Subclasses return the concrete session built from the fields set on this builder.
         */
        public abstract CallSignSession build2();
    }
}
