/*
 * Runnable that, each time it runs, builds a new AssetStateImpl from the stored cause and kind and
 * publishes it on the player's playback state subject.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.player.kit.internal.AssetStateImpl;

public final class EventPublishTask implements Runnable {
   public final PlayerView player;
   public final int kind;
   public final Throwable cause;

   public EventPublishTask(PlayerView player, int kind, Throwable cause) {
      this.player = player;
      this.kind = kind;
      this.cause = cause;
   }

   @Override
   public final void run() {
      PlayerView player = this.player;
      AssetStateImpl event = new AssetStateImpl(this.cause, this.kind);
      player.playbackStateSubject.onNext(event);
   }
}
