/*
 * Gives ExoPlayer a media DRM for a scheme UUID. It tries the platform DRM first. If the scheme is
 * unsupported, it publishes a playback error event on the host's errorSubject, carrying the
 * exception, the current playback position and a true flag. It then returns a dummy DRM, so
 * ExoPlayer gets an object instead of an exception.
 */
package player;

import androidx.media3.exoplayer.drm.DummyExoMediaDrm;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import java.util.UUID;

import drm.license.PlaybackError;
import drm.license.PlaybackErrorEvent;

public final class DrmSessionFactory implements ExoMediaDrm.Provider {
    public final VideoPlayer player;

    public DrmSessionFactory(VideoPlayer input) {
        this.player = input;
    }

    @Override
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // The VideoPlayer is handled through its PlayerHost type, which owns exoPlayer and
        // errorSubject.
        PlayerHost host = this.player;
        UnsupportedDrmException drmException;
        try {
            // An unsupported scheme or a failed instantiation comes back as UnsupportedDrmException.
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException e) {
            // The try either returns or lands here, so drmException is always set on the lines
            // below.
            drmException = e;
        }
        // Reads from host.exoPlayer, so this path needs the player to be built already.
        Long position = host.exoPlayer.getCurrentPosition();
        int errorCode = PlaybackError.DEFAULT_ERROR_CODE;
        PlaybackErrorEvent errorEvent = new PlaybackErrorEvent(drmException, position, true);
        host.errorSubject.onNext(errorEvent);
        // Fall back to a media DRM that supports nothing
        return new DummyExoMediaDrm();
    }
}
