package it.mediaset.lab.player.kit.internal;

/**
 * State code plus optional pre-ad and ad-instance details. StateUpdate accepts null for either.
 */
public abstract class PlayerStateEvent {

    public abstract int state();

    public abstract PreAdInfo preAdInfo();

    public abstract AdInstanceInfo adInstanceInfo();

    public abstract static class AdInstanceInfo {
        public abstract Integer index();

        public abstract Integer count();

        public abstract Integer duration();

    }

    public abstract static class PreAdInfo {
        public abstract Long advCountdown();

        public abstract Long timeLeftToAdv();

    }
}
