/*
 * Callback pair for connectivity changes: one for loss, one for ready.
 */
package it.obvara.tg5.receiver;

public interface ConnectionBroadcastListener {
    void onConnectionLost();
    void onConnectionReady();
}
