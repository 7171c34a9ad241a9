package it.mediaset.lab.player.kit;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * PlayerView's consumer under the short name R8 gave it. Kind 1 follows the cast session's
 * "connected" stream ({@code castSession.connectedSubject}): the cast controller publishes the new
 * playback location first and the connection second, so when the connection comes up or goes down
 * while a media is loaded, the media is loaded again where it now plays (the load of state 10 picks
 * the cast device or the local player by location). On-demand and restart media go on at the
 * position they had where they played until now (the local player's position when the cast
 * connects, the cast device's when it disconnects); live media start again at the live edge.
 * The other kinds (0: a refresh, 2: a preplay error) are {@link PlayerErrorConsumer}'s.
 */
public final class m4_2 implements Consumer<Object> {
    public final PlayerView player;
    public final int kind;

    public m4_2(PlayerView player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) throws Exception {
        if (kind != 1) {
            new PlayerErrorConsumer(player, kind).accept(value);
            return;
        }
        boolean connected = Boolean.TRUE.equals(value);
        PlayerView view = player;
        PlayerState media = view.currentMedia;
        // With nothing loaded the next load picks the playback location by itself.
        if (media == null || !view.mediaLoaded || view.destroyed) {
            return;
        }
        PlaybackRequest request = media.getCurrentAd();
        if (request instanceof PlayRequestWithFlags) {
            view.setPlaybackDisposable(view.startPlayback(request, false).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoOpAction(), new ClickOrErrorConsumer(view, 0)));
            return;
        }
        long position = view.playerHolder.getCurrentPosition();
        if (!connected && view.castSession != null && view.castSession.remoteListener.session != null) {
            RemoteMediaClient remote = view.castSession.remoteListener.session;
            position = remote.getApproximateStreamPosition();
        }
        view.replay((int) position);
    }
}
