package app.player.controls;

import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.internal.RemoteService;
import drm.license.PlayerStateEvent;

/**
 * Abstract skin description: collaborators plus layout, style and view resource ids.
 */
public abstract class SkinState {

    public abstract RemoteService getActionListener();
    public abstract PlayerStateEvent getDataSource();
    public abstract MediaItem2 getPlayerController();

    public abstract int getLayoutResId();

    public abstract int getStyleId();

    public abstract int getViewId();

}
