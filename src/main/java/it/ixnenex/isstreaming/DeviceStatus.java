/*
 * Lists the playback states that Listener.onStatusChanged reports as old and new.
 */
package it.ixnenex.isstreaming;

public enum DeviceStatus {
    UNKNOWN, LOADING, PLAYING, PAUSED, STOPPED
}
