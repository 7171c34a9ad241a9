/*
 * Implementers supply the code string that the error is reported under.
 */
package it.mediaset.lab.player.kit;

/**
 * An error of the kit that carries the analytics code it is reported under.
 */
public interface BaseInternalException {
    String getAnalyticsCode();
}
