package player;

import android.media.UnsupportedSchemeException;

import java.util.UUID;

import app.tasks3.d0_2;
import app.tasks3.t_2;
import app.tasks3.v_2;
import app.tasks3.y_2;

import drm.license.PlaybackError;
import drm.license.PlaybackErrorEvent;

/**
 * Creates the media DRM for a scheme UUID. A creation failure is reported on the player's error
 * stream and never thrown to the caller.
 */
public final class DrmSessionFactory implements v_2.c_2 {
    public final VideoPlayer player;

    public DrmSessionFactory(VideoPlayer input) {
        this.player = input;
    }

    @Override
    public final v_2 a(UUID uuid) {
        PlayerHost host = this.player;
        d0_2 drmException;
        try {
            return new y_2(uuid);
        } catch (UnsupportedSchemeException e) {
            try {
                throw new d0_2(e);
            } catch (d0_2 e2) {
                drmException = e2;
            }
        } catch (Exception e3) {
            try {
                throw new d0_2(e3);
            } catch (d0_2 e4) {
                drmException = e4;
            }
        }
        // The error event records the playback position at the moment DRM creation failed.
        Long position = host.exoPlayer.getCurrentPosition();
        int errorCode = PlaybackError.DEFAULT_ERROR_CODE;
        PlaybackErrorEvent errorEvent = new PlaybackErrorEvent(drmException, position, true);
        // The error is published first, then the fallback is returned so construction can
        // continue.
        host.errorSubject.onNext(errorEvent);
        // Fall back to a media DRM that supports nothing
        return new t_2();
    }
}
