/*
 * Immutable PreAdInfo holding the total ad countdown and the time left before the ad as nullable
 * Longs, compared by value against any PreAdInfo.
 */
package it.mediaset.lab.player.kit.internal;

public final class PreAdInfoImpl extends PlayerStateEvent.PreAdInfo {
    public final Long advCountdown;
    public final Long timeLeftToAdv;

    /**
     * The total comes first: PreAdInfoImpl(10L, 4L) gives advCountdown 10 and timeLeftToAdv 4, so
     * total() returns 10 and remaining() returns 4.
     */
    public PreAdInfoImpl(
            Long advCountdown,
            Long timeLeftToAdv) {
        this.advCountdown = advCountdown;
        this.timeLeftToAdv = timeLeftToAdv;
    }

    @Override
    public Long advCountdown() {
        return advCountdown;
    }

    @Override
    public Long timeLeftToAdv() {
        return timeLeftToAdv;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PlayerStateEvent.PreAdInfo) {
            PlayerStateEvent.PreAdInfo that = (PlayerStateEvent.PreAdInfo) o;
            // Each Long matches when both are null or Long.equals agrees on the value; a null on
            // only one side makes them unequal.
            return (this.advCountdown == null ? that.advCountdown() == null : this.advCountdown.equals(that.advCountdown()))
                    && (this.timeLeftToAdv == null ? that.timeLeftToAdv() == null : this.timeLeftToAdv.equals(that.timeLeftToAdv()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (advCountdown == null) ? 0 : advCountdown.hashCode();
        h$ *= 1000003;
        h$ ^= (timeLeftToAdv == null) ? 0 : timeLeftToAdv.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "PreAdInfo{"
                + "advCountdown=" + advCountdown + ", "
                + "timeLeftToAdv=" + timeLeftToAdv
                + "}";
    }
}
