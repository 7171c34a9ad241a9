/*
 * Abstract read-only view of a channel's id, name and VOD channel id strings.
 */
package it.mediaset.lab.player.kit;

public abstract class ComscoreChannelBase {
    public abstract String channelId();

    public abstract String channelName();

    public abstract String vodChannelId();
}
