/*
 * Holds a single prid string, fixed at construction and stored without checks, so it may be null
 * or empty.
 */
package it.mediaset.lab.player.kit;

/**
 * Which contents play through a Yospace session: those whose SMIL prid matches this policy's
 * prid (ignoring case). A null or empty prid activates Yospace for none.
 */
public final class YospaceActivationPolicy {

    public final String prid;

    public YospaceActivationPolicy(String prid) {
        this.prid = prid;
    }
}
