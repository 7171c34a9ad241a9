/*
 * Abstract source of four string values that subclasses supply; it has no state or checks of its
 * own.
 */
package it.mediaset.lab.player.kit;

/**
 * The ad request values shown in the debug panel: the request, the ad server, the player profile
 * and the site section.
 */
public abstract class AbstractFwDebugRequest {
    public abstract String request();

    public abstract String serverUrl();

    public abstract String profile();

    public abstract String siteSectionId();
}
