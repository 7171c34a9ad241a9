/*
 * Abstract pair of a channel call sign and its display title.
 */
package it.mediaset.lab.player.kit.internal;

public abstract class ChannelCamera {
    public abstract String callSign();

    public abstract String title();
}
