/*
 * A consent flag with an on/off state and an integer level.
 */
package it.mediaset.lab.sdk;

public abstract class ConsentFlag implements LiveStreamInfo {
    public abstract boolean isEnabled();

    public abstract int getLevel();
}
