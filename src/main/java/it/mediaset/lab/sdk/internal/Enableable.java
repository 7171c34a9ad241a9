package it.mediaset.lab.sdk.internal;

/**
 * Anything that reports whether it is enabled.
 */
public interface Enableable {

    /**
     * @return the enable state of the object.
     */
    boolean isEnabled();
}
