/*
 * Consumer of a playing flag that acts only when playback is not playing. With playWhenReady false
 * it stamps the pause time and pauses; with true it either reloads stale paused media or resumes.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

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
            player.pausedAtMillis = System.currentTimeMillis();
         } else {
            if (player.resumePending) {
               player.resumePending = false;
            }
            PlayerState item = player.currentMedia;
            // Reload when playback was paused for 19 minutes or more
            if (item != null && (item.getCurrentAd() instanceof PlayRequestWithFlags || player.currentMedia.getCurrentAd() instanceof ResumeInfo)
                  && player.pausedAtMillis != null && System.currentTimeMillis() >= player.pausedAtMillis.longValue() + 1140000L) {
               // For example, a pause stamped at 1,000,000 ms reloads from 2,140,000 ms on; the
               // reload replays at the current position and skips the play-when-ready call.
               player.replay((int) player.playerHolder.getCurrentPosition());
               return;
            }
         }
         PlayerHolder holder = player.playerHolder;
         holder.setPlayWhenReady(playWhenReady);
         if (playWhenReady) {
            PlayerState item = player.currentMedia;
            if (item != null && item.getCurrentAd() instanceof ProgramPlayRequest) {
               // This jumps to ExoPlayer's default position for the current item, which for a live
               // stream is the live edge.
               holder.controller.exoPlayer.seekToDefaultPosition();
            }
         }
      }
   }
}
