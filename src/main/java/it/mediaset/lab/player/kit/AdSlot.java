/*
 * Abstract pairing of an integer position with the MediaItem2 ad placed there.
 */
package it.mediaset.lab.player.kit;

public abstract class AdSlot {
    public abstract int position();

    public abstract MediaItem2 ad();
}
