/*
 * One-method interface that answers whether a playback update is ready.
 */
package it.mediaset.lab.player.kit.internal;

/**
 * A playback update as the player's ready filter reads it: whether the playback it tells of is
 * ready.
 */
public interface PlaybackUpdate {
    boolean isReady();
}
