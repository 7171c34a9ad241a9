package it.mediaset.lab.player.kit;

/**
 * Type of media supported by player.
 */
public enum MediaType {
    /**
     * Video On Demand.
     */
    VOD,
    /**
     * Live content.
     */
    LIVE,
    /**
     * Live restart content.
     */
    RESTART
}
