/*
 * Pairs an ad id with its slot counts. Both are final and set only in the constructor, and the
 * getters and b() return those stored references.
 */
package it.mediaset.lab.player.kit;

/**
 * The answer of a preplay ad request: the video asset id the request was made for (shown as the
 * request of the FreeWheel debug entry) and the slot counts the ad server answered. PlayerView
 * keeps it as its pending source until the content starts.
 */
public final class AdCompletion {
    public final String adId;
    public final SlotsCount slots;

    public AdCompletion(String adId, SlotsCount slots) {
        this.adId = adId;
        this.slots = slots;
    }

    public String getAdId() {
        return adId;
    }

    public SlotsCount getSlots() {
        return slots;
    }

    /** The first commit's short name of {@link #getSlots()}. */
    public SlotsCount b() {
        // Returns the same field as getSlots(), so callers of either accessor see the same
        // SlotsCount.
        return slots;
    }
}
