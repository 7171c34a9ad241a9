/*
 * Value object holding ad slot counts per position (pre-, mid- and post-roll) and a total, with
 * value equality against any SlotsCountBase.
 */
package it.mediaset.lab.player.kit;

public final class SlotsCount extends SlotsCountBase {

    public final int prerolls;
    public final int midrolls;
    public final int postrolls;
    /**
     * Stored as given, not computed from the three counts: (1, 2, 0, 5) keeps total 5.
     */
    public final int totalSlotsCount;
    /** The names FreeWheelAdManager reads: totalSlotsCount and prerolls. */
    public final int totalCount;
    /**
     * Same value as prerolls, under a second name.
     */
    public final int prerollCount;

    /**
     * Argument order is prerolls, midrolls, postrolls, total.
     */
    public SlotsCount(int prerolls, int midrolls, int postrolls, int totalSlots) {
        this.prerolls = prerolls;
        this.midrolls = midrolls;
        this.postrolls = postrolls;
        this.totalSlotsCount = totalSlots;
        this.totalCount = totalSlots;
        this.prerollCount = prerolls;
    }

    /** The first commit's short name of {@link #totalSlotsCount()} (PlayerView's pending source). */
    public final int d() {
        return totalSlotsCount;
    }

    @Override
    public final int midrolls() {
        return this.midrolls;
    }

    @Override
    public final int postrolls() {
        return this.postrolls;
    }

    @Override
    public final int prerolls() {
        return this.prerolls;
    }

    @Override
    public final int totalSlotsCount() {
        return this.totalSlotsCount;
    }


    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SlotsCountBase) {
            SlotsCountBase vastSessionMetrics = (SlotsCountBase) obj;
            // Compares only the four counts through the other object's accessors, so another
            // SlotsCountBase subclass with equal counts is equal.
            if (this.prerolls != vastSessionMetrics.prerolls() || this.midrolls != vastSessionMetrics.midrolls() || this.postrolls != vastSessionMetrics.postrolls() || this.totalSlotsCount != vastSessionMetrics.totalSlotsCount()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the same four counts as equals with the multiplier 1000003, so equal objects hash
        // equally; int overflow simply wraps.
        return (((((this.prerolls ^ 1000003) * 1000003) ^ this.midrolls) * 1000003) ^ this.postrolls) * 1000003 ^ this.totalSlotsCount;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SlotsCount{prerolls=").append(this.prerolls).append(", midrolls=").append(this.midrolls).append(", postrolls=").append(this.postrolls).append(", totalSlotsCount=").append(this.totalSlotsCount).append("}").toString();
    }
}
