/*
 * Abstract player-view status pairing an Integer cast location with a cast device name.
 */
package it.mediaset.lab.player.kit.internal;

public abstract class CastStateEvent extends PlayerViewStatus {
    public abstract Integer castLocation();

    public abstract CastDeviceName castDeviceName();
}
