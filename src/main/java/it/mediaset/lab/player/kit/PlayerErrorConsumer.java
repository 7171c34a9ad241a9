package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

/**
 * kind 0 refreshes from the first session update, and any other value reports an error.
 * Kind 1 (first commit m4_2(this, 1)) follows the cast connection.
 */
public final class PlayerErrorConsumer implements Consumer {
   public final int kind;
   public final PlayerView player;

   public PlayerErrorConsumer(PlayerView player, int kind) {
      this.kind = kind;
      this.player = player;
   }

   @Override
   public final void accept(Object x) {
      int kind = this.kind;
      PlayerView player = this.player;
      switch (kind) {
         case 0: {
            player.sessionSource.updates.firstOrError().subscribe(new PlayerEventHandler(player, 1));
            return;
         }
         case 1: {
            // The cast session's "connected" stream (first commit m4_2(this, 1)): the cast controller
            // publishes the new playback location first and the connection second, so a media loaded
            // when the connection comes up or goes down goes on where it now plays. On a connection
            // it is loaded on the device (castMedia; a load of a request while casting would end the
            // session, error 12), and when the device goes it is loaded again in the local player.
            // On-demand and restart media go on at the position they had where they played until
            // now; live media start again at the live edge. With nothing loaded the next load picks
            // the location.
            boolean connected = Boolean.TRUE.equals(x);
            PlayerState media = player.currentMedia;
            if (media == null || !player.mediaLoaded || player.destroyed) {
               return;
            }
            PlaybackRequest request = media.getCurrentAd();
            if (connected) {
               player.castMedia(request instanceof PlayRequestWithFlags ? 0L : player.playerHolder.getCurrentPosition());
               return;
            }
            if (request instanceof PlayRequestWithFlags) {
               player.setPlaybackDisposable(player.startPlayback(request, false)
                     .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                     .subscribe(new NoOpAction(), new ClickOrErrorConsumer(player, 0)));
               return;
            }
            long position = player.playerHolder.getCurrentPosition();
            if (player.castSession != null && player.castSession.remoteListener.session != null) {
               position = player.castSession.remoteListener.session.getApproximateStreamPosition();
            }
            player.replay((int) position);
            return;
         }
         default: {
            Throwable error = (Throwable) x;
            int category;
            // A category of 0, or an error that is not a PlayerException, falls back to category
            // 9.
            if (!(error instanceof PlayerException) || (category = ((PlayerException) error).category) == 0) {
               category = 9;
            }
            // Reports the wrapped cause, or the received error itself when it has none, and the
            // current position.
            player.emitError(new PlayerException(6, category, error.getCause() != null ? error.getCause() : error, true, Long.valueOf(player.playerHolder.getCurrentPosition())));
            return;
         }
      }
   }
}
