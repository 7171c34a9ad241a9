/*
 * Consumer that turns a playback failure into a PlayerException on the player's error stream. It
 * keeps a non-zero category from a PlayerException, uses 9 otherwise, and unwraps one level of
 * cause.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

public final class PlaybackErrorHandler implements Consumer {
   public final PlayerView player;
   public final AdEvent.AdEventType reason;

   public PlaybackErrorHandler(PlayerView player, AdEvent.AdEventType reason) {
      this.player = player;
      this.reason = reason;
   }

   @Override
   public final void accept(Object error) {
      Throwable cause = (Throwable) error;
      PlayerView player = this.player;
      int category;
      if (!(cause instanceof PlayerException) || (category = ((PlayerException) cause).category) == 0) {
         category = 9;
      }
      AdEvent.AdEventType previous = AdEvent.AdEventType.PREVIOUS;
      AdEvent.AdEventType reason = this.reason;
      // The stored reason sets the type: PREVIOUS gives 3, BINGE gives 7 and any other reason
      // gives 4, so a plain exception under BINGE becomes type 7, category 9.
      int type = reason == previous ? 3 : reason == AdEvent.AdEventType.BINGE ? 7 : 4;
      player.emitError(new PlayerException(type, category, cause.getCause() != null ? cause.getCause() : cause, true, Long.valueOf(player.playerHolder.getCurrentPosition())));
   }
}
