package it.mediaset.lab.player.kit;

/**
 * An on-demand media item, as opposed to a live channel: only such items may play through a
 * Yospace session (the login kit's LoginKitChainedStep). MediaPlayRequest is one.
 */
public interface MediaItem {
}
