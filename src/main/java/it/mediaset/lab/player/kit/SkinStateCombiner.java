/*
 * A Function6 that casts each of six combined stream values to its expected type and builds a
 * PlayerSkinState from them. The argument order must match the order of the sources it is combined
 * with.
 */
package it.mediaset.lab.player.kit;

import app.player.controls.PlayerSkinState;

import drm.license.PlayerStateEvent2;

import io.reactivex.functions.Function6;

import it.mediaset.lab.player.kit.internal.AssetState;
import it.mediaset.lab.player.kit.internal.CastStateEvent;

/**
 * Combines the player controller's streams into the state the skins are chosen from: the media
 * item, the view mode, the cast event, the cast player state, the asset state and the player
 * state (its state code and whether it plays when ready).
 */
public final class SkinStateCombiner implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    @Override
    public final Object apply(Object item, Object viewMode, Object castEvent, Object castPlayerState, Object asset, Object status) {
        // The status is split into its state code and its availability flag for a new
        // PlayerStateEvent2. A value of the wrong type in any position fails with
        // ClassCastException.
        PlayerStatus playerStatus = (PlayerStatus) status;
        return new PlayerSkinState((MediaItem2) item, (Integer) viewMode, (CastStateEvent) castEvent, (Integer) castPlayerState,
                ((AssetState) asset).state(), new PlayerStateEvent2(playerStatus.getState(), playerStatus.isAvailable()));
    }
}
