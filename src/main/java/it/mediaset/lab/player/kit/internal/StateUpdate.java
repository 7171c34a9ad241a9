/*
 * Immutable PlayerStateEvent pairing an integer state code with an optional pre-ad countdown and
 * optional ad instance details; the base class's mode and countdown read the first two.
 */
package it.mediaset.lab.player.kit.internal;

public final class StateUpdate extends PlayerStateEvent {
    public final int state;
    public final PreAdInfo preAdInfo;

    public final AdInstanceInfo adInstanceInfo;

    /**
     * Takes the concrete PreAdInfoImpl and ImpressionInfo but stores them as the abstract types,
     * so comparisons go through those classes' equals.
     */
    public StateUpdate(
            int state,
            PreAdInfoImpl preAdInfo,
            ImpressionInfo adInstanceInfo) {
        this.state = state;
        this.preAdInfo = preAdInfo;
        this.adInstanceInfo = adInstanceInfo;
    }

    @Override
    public int state() {
        return state;
    }

    @Override
    public PreAdInfo preAdInfo() {
        return preAdInfo;
    }

    @Override
    public AdInstanceInfo adInstanceInfo() {
        return adInstanceInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PlayerStateEvent with the same state and equal, or both null, pre-ad and ad details
        // counts as equal, so StateUpdate(1, null, null) equals any other event in state 1 that
        // has no details.
        if (o instanceof PlayerStateEvent) {
            PlayerStateEvent that = (PlayerStateEvent) o;
            return this.state == that.state()
                    && (this.preAdInfo == null ? that.preAdInfo() == null : this.preAdInfo.equals(that.preAdInfo()))
                    && (this.adInstanceInfo == null ? that.adInstanceInfo() == null : this.adInstanceInfo.equals(that.adInstanceInfo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= state;
        h$ *= 1000003;
        h$ ^= (preAdInfo == null) ? 0 : preAdInfo.hashCode();
        h$ *= 1000003;
        h$ ^= (adInstanceInfo == null) ? 0 : adInstanceInfo.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "AdvSkinState{"
                + "state=" + state + ", "
                + "preAdInfo=" + preAdInfo + ", "
                + "adInstanceInfo=" + adInstanceInfo
                + "}";
    }
}
