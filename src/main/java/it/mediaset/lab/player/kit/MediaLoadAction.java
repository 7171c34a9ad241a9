/*
 * Sends a MediaInfo received from a stream to the cast session, starting at a fixed position.
 * Local playback is paused first. A new MediaStatusCallback is then stored on the remote
 * controller and registered with its session before the load call.
 */
package it.mediaset.lab.player.kit;

import app.cast.MediaStatusCallback;
import app.cast.RemoteMediaController;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.internal.BasePendingResult;
import io.reactivex.functions.Consumer;

public final class MediaLoadAction implements Consumer<MediaInfo> {
    public final PlayerView playback;
    public final long startPosition;
    public final boolean autoPlay;

    public MediaLoadAction(PlayerView playback, long startPosition) {
        this.playback = playback;
        this.startPosition = startPosition;
        this.autoPlay = true;
    }

    @Override
    public final void accept(MediaInfo mediaInfo) {
        PlayerView playback = this.playback;
        // Local play stops whether or not a remote session exists.
        playback.setPlayWhenReady(false);
        RemoteMediaController mediaHandler = playback.castSession.remoteListener;
        // Without a remote controller or session, nothing is loaded and no callback is registered.
        if (mediaHandler != null && mediaHandler.session != null) {
            // Each call replaces the stored statusCallback with a fresh instance.
            MediaStatusCallback callback = mediaHandler.statusCallback = new MediaStatusCallback(mediaHandler);
            mediaHandler.session.registerCallback(callback);
            // Loads the media at the start position at the normal rate, playing at once (autoPlay);
            // the device's status reaches the callback registered above.
            mediaHandler.session.load(mediaInfo, startPosition, mediaInfo.streamDuration);
        }
    }
}
