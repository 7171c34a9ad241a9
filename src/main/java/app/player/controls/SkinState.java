package app.player.controls;

import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.internal.CastStateEvent;
import drm.license.PlayerStateEvent;

/**
 * What a skin shows: the media item, the skin mode, the cast event and cast player state, the
 * asset state and the player state.
 */
public abstract class SkinState {

    public abstract CastStateEvent getCastEvent();
    public abstract PlayerStateEvent getPlayerStateEvent();
    public abstract MediaItem2 getMediaItem();

    public abstract int getAssetState();

    public abstract int getCastPlayerState();

    public abstract int getSkinMode();

}
