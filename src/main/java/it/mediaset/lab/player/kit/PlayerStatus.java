package it.mediaset.lab.player.kit;

/**
 * Whether the player is usable and its state code.
 */
public abstract class PlayerStatus {
    public abstract boolean isAvailable();

    public abstract int getState();

    /**
     * The click-through of the ad this status is for (ClickOrErrorConsumer's ad-click kind): the
     * ad id first and the address to open second; none for a status that is not an ad's.
     */
    public util.EventPair clickInfo;

    public util.EventPair getClickInfo() {
        return clickInfo;
    }
}
