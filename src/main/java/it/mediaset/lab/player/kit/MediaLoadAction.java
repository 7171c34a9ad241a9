package it.mediaset.lab.player.kit;

import cast.CastMediaHandler;
import cast.CastStatusCallback;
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
        playback.setPlayWhenReady(false);
        CastMediaHandler mediaHandler = playback.castSession.mediaHandler;
        if (mediaHandler != null && mediaHandler.remoteClient != null) {
            CastStatusCallback callback = mediaHandler.statusCallback = new CastStatusCallback(mediaHandler);
            mediaHandler.remoteClient.o(callback);
            zb.h_2 remoteClient = mediaHandler.remoteClient;
            xb.j_2.a_2 requestBuilder = new xb.j_2.a_2();
            requestBuilder.a = mediaInfo;
            requestBuilder.c = this.autoPlay;
            requestBuilder.d = startPosition;
            if (Double.compare(1.0, 2.0) > 0 || Double.compare(1.0, 0.5) < 0) {
                throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
            }
            requestBuilder.e = 1.0;
            requestBuilder.f = null;
            requestBuilder.g = null;
            requestBuilder.h = null;
            requestBuilder.i = null;
            xb.j_2 request = requestBuilder.a();
            com.google.android.gms.common.internal.Preconditions.checkMainThread("Must be called from the main thread.");
            BasePendingResult result;
            if (!remoteClient.x()) {
                result = zb.h_2.s();
            } else {
                zb.q_2 loadTask = new zb.q_2(remoteClient, request);
                zb.h_2.y(loadTask);
                result = loadTask;
            }
            result.h(mediaHandler);
        }
    }
}
