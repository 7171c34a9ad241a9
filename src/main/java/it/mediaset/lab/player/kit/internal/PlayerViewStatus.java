/*
 * Turns the nullable castLocation into a plain int state.
 */
package it.mediaset.lab.player.kit.internal;

/**
 * The player view's cast status as the control visibility check reads it: the cast location of a
 * cast state event ({@link CastStateEvent} extends it); no location reads as 0.
 */
public abstract class PlayerViewStatus {
    public abstract Integer castLocation();

    public final int getState() {
        Integer location = castLocation();
        // Returning a null Integer as an int would throw a NullPointerException on unboxing, so a
        // missing location becomes 0.
        return location != null ? location : 0;
    }
}
