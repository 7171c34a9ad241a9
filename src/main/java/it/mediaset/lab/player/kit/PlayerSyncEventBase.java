package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.smil.SmilElement;

/**
 * Sync event described by its name and an associated SMIL element.
 */
public abstract class PlayerSyncEventBase {

    public abstract String getName();
    public abstract SmilElement getSmilElement();


    /** The event's SMIL element, under the name the login kit's LoginKitChainedStep reads. */
    public SmilElement smilElement() {
        return getSmilElement();
    }
}
