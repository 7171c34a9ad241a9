package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.smil.SmilElement;

/**
 * Sync event described by its name and an associated SMIL element.
 */
public abstract class PlayerSyncEventBase {

    public abstract String getName();
    public abstract SmilElement getSmilElement();

}
