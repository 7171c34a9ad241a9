/*
 * Play request for a live channel identified by its call sign, extending PlayRequest so it also
 * carries the recommender context. Its builder inherits the generic setter, which returns this
 * builder type. It adds package-level helpers that set the call sign together with back-to-live or
 * camera-change flags.
 */
package it.mediaset.lab.player.kit;

public class LivePlayRequest extends PlayRequest {
    private final String callSign;
    private boolean isBackToLive;
    private boolean isChangingCamera;

    LivePlayRequest(Builder builder) {
        super(builder);
        this.callSign = builder.callSign;
        this.isBackToLive = builder.isBackToLive;
        this.isChangingCamera = builder.isChangingCamera;
    }

    public String callSign() {
        return callSign;
    }

    boolean isBackToLive() {
        return isBackToLive;
    }

    boolean isChangingCamera() {
        return isChangingCamera;
    }

    public static class Builder extends PlayRequest.Builder<Builder> {
        private String callSign;
        private boolean isBackToLive;
        private boolean isChangingCamera;

        public Builder callSign(String callSign) {
            this.callSign = callSign;
            return this;
        }

        Builder backToLive(String callSign, boolean backToLive) {
            this.callSign = callSign;
            this.isBackToLive = backToLive;
            return this;
        }

        /**
         * Always clears the back-to-live flag, while backToLive above leaves an earlier
         * camera-change flag in place.
         */
        Builder changingCamera(String callSign) {
            this.callSign = callSign;
            this.isBackToLive = false;
            this.isChangingCamera = true;
            return this;
        }

        public LivePlayRequest build() {
            return new LivePlayRequest(this);
        }
    }
}
