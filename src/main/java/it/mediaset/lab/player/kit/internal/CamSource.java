/*
 * Wraps a single call sign string, stored as given and read back through channel(); it may be
 * null.
 */
package it.mediaset.lab.player.kit.internal;

/**
 * A camera source of a live channel as the change-cam sheet highlights it: the call sign of the
 * channel it plays.
 */
public final class CamSource {
    private final String channel;

    public CamSource(String channel) {
        this.channel = channel;
    }

    public String channel() {
        return channel;
    }
}
