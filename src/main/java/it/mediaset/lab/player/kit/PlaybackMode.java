/*
 * Enumerates the three playback modes VOD, LIVE and RESTART.
 */
package it.mediaset.lab.player.kit;

public enum PlaybackMode {
    VOD,
    LIVE,
    RESTART
}
