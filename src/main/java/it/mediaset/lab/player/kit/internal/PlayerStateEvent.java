package it.mediaset.lab.player.kit.internal;

/**
 * State code plus optional pre-ad and ad-instance details. StateUpdate accepts null for either.
 */
public abstract class PlayerStateEvent {

    public abstract int state();

    public abstract PreAdInfo preAdInfo();

    public abstract AdInstanceInfo adInstanceInfo();

    /** The state code under the name the skin's countdown step reads (app.net.ActionConsumer kind 6: 1 = pre-ad countdown). */
    public final int mode() {
        return state();
    }

    /** The pre-ad countdown under the name the same step reads. */
    public final PreAdInfo countdown() {
        return preAdInfo();
    }

    public abstract static class AdInstanceInfo {
        public abstract Integer index();

        public abstract Integer count();

        public abstract Integer duration();

    }

    public abstract static class PreAdInfo {
        public abstract Long advCountdown();

        public abstract Long timeLeftToAdv();

        /** Seconds left before the ad ({@link #timeLeftToAdv()}). */
        public final Long remaining() {
            return timeLeftToAdv();
        }

        /** The whole countdown in seconds ({@link #advCountdown()}). */
        public final Long total() {
            return advCountdown();
        }

    }
}
