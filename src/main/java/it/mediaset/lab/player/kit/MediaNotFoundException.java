package it.mediaset.lab.player.kit;

/**
 * Exception launched in case the media is not found on the engine.
 */
public final class MediaNotFoundException extends Exception implements MediaNotFoundError {
    /**
     * Called from PlayerException when this is the cause of a feed or smil error, before the code
     * is set to "CTS-FEED-MEDIANOTFOUND".
     */
    @Override
    public final void onMediaNotFound() {
    }

}
