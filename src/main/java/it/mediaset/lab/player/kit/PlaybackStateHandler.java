package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

/**
 * Reacts to changes in the playing flag; it acts only when the flag turns false, and a true value
 * does nothing.
 */
public final class PlaybackStateHandler implements Consumer {
   public final PlayerView player;
   public final boolean playWhenReady;

   public PlaybackStateHandler(PlayerView player, boolean playWhenReady) {
      this.player = player;
      this.playWhenReady = playWhenReady;
   }

   @Override
   public final void accept(Object o) {
      Boolean isPlaying = (Boolean) o;
      PlayerView player = this.player;
      if (!isPlaying) {
         boolean playWhenReady = this.playWhenReady;
         if (!playWhenReady) {
            // Records when a pause began so that a later resume can measure how long playback was
            // held.
            player.pausedAtMillis = System.currentTimeMillis();
         } else {
            if (player.resumePending) {
               player.resumePending = false;
            }
            PlaybackItem item = player.currentItem;
            // Reload when playback was paused for 19 minutes or more
            if (item != null && (item.getContent() instanceof LiveContent || player.currentItem.getContent() instanceof EventContent)
                  && player.pausedAtMillis != null && System.currentTimeMillis() >= player.pausedAtMillis.longValue() + 1140000L) {
               player.reloadAt(player.mediaControl.getCurrentPosition());
               // Returning skips setPlayWhenReady below, so the reload alone decides how playback
               // restarts.
               return;
            }
         }
         PlayerHolder holder = player.playerHolder;
         holder.setPlayWhenReady(playWhenReady);
         if (playWhenReady) {
            PlaybackItem item = player.currentItem;
            if (item != null && item.getContent() instanceof VodContent) {
               // Only on-demand content jumps to the default position on resume; live and event
               // items are left where they are.
               holder.controller.engine.seekToDefaultPosition();
            }
         }
      }
   }
}
