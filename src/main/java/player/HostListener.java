/*
 * Immutable wrapper: host is set once by the constructor, and nothing stops it from being null.
 */
package player;

/**
 * The engine's handle on itself that VideoPlayer keeps once its view and listeners are attached;
 * it holds the engine it was made for.
 */
public final class HostListener {
    public final VideoPlayer host;

    public HostListener(VideoPlayer host) {
        this.host = host;
    }
}
