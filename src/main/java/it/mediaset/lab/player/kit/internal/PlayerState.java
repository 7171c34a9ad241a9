package it.mediaset.lab.player.kit.internal;

/**
 * A state that a player (the local one or a cast device) publishes to its subscribers: an event
 * type code and the optional information that goes with it.
 */
public abstract class PlayerState {

    public abstract int getType();

    public abstract EventInfo getInfo();
}
