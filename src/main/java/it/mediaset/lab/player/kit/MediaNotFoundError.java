/*
 * Implementers react to a missing media in onMediaNotFound; the interface holds no data.
 */
package it.mediaset.lab.player.kit;

/**
 * An error telling that the requested media does not exist; onMediaNotFound runs when it is
 * reported.
 */
public interface MediaNotFoundError {
    void onMediaNotFound();
}
