/*
 * Callback interface with a single method that signals completion.
 */
package it.mediaset.lab.player.kit;

public interface PlayerCallback {
    void onComplete();
}
