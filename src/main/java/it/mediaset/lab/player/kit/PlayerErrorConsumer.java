package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

/**
 * kind 0 refreshes from the first session update, and any other value reports an error.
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
            player.sessionSource.updates.firstOrError().subscribe(new SessionConsumer(player, 1));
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
            // Reports the wrapped cause and the current position, not the received error itself.
            player.emitError(new PlayerException(6, category, error.getCause(), true, Long.valueOf(player.playerHolder.getCurrentPosition())));
            return;
         }
      }
   }
}
