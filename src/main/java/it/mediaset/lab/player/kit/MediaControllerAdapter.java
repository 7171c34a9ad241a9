/*
 * Adapts the player view to Android's MediaController.MediaPlayerControl so a stock
 * MediaController can drive it. Position, duration, play state and seeks go to the cast session's
 * RemoteMediaClient when PlayerView.readPlaybackLocation returns 1, and to the local ExoPlayer in
 * the player holder otherwise. A destroyed player reports -1 for position and duration. Seeks also
 * send analytics events and may start the first FreeWheel midroll.
 */
package it.mediaset.lab.player.kit;

import android.widget.MediaController;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;

import tv.freewheel.ad.interfaces.ISlot;

public final class MediaControllerAdapter implements MediaController.MediaPlayerControl {
   public final PlayerView player;

   public MediaControllerAdapter(PlayerView player) {
      this.player = player;
   }

   @Override
   public final boolean canPause() {
      // Pausing is offered only while the local holder reports playing, even when playback is on a
      // cast device.
      return this.player.playerHolder.isPlaying();
   }

   @Override
   public final boolean canSeekBackward() {
      // Both seek directions depend only on whether the local ExoPlayer's current media item is
      // seekable.
      return this.player.playerHolder.controller.exoPlayer.isCurrentMediaItemSeekable();
   }

   @Override
   public final boolean canSeekForward() {
      return this.player.playerHolder.controller.exoPlayer.isCurrentMediaItemSeekable();
   }

   @Override
   public final int getAudioSessionId() {
      ExoPlayer engine = this.player.playerHolder.controller.exoPlayer;
      return engine.getAudioSessionId();
   }

   @Override
   public final int getBufferPercentage() {
      return this.player.playerHolder.controller.exoPlayer.getBufferedPercentage();
   }

   @Override
   public final int getCurrentPosition() {
      int position;
      if (this.player.destroyed) {
         position = -1;
      } else if (PlayerView.readPlaybackLocation(this.player) == 1) {
         RemoteMediaClient client = this.player.castSession.remoteListener.session;
         if (client != null) {
            // With no remote client yet, the position reads 0 rather than -1.
            position = (int) client.getApproximateStreamPosition();
         } else {
            position = 0;
         }
      } else {
         position = (int) this.player.playerHolder.getCurrentPosition();
      }

      return position;
   }

   @Override
   public final int getDuration() {
      int duration;
      if (this.player.destroyed) {
         duration = -1;
      } else {
         long length;
         if (PlayerView.readPlaybackLocation(this.player) == 1) {
            RemoteMediaClient client = this.player.castSession.remoteListener.session;
            if (client != null) {
               length = client.getStreamDuration();
            } else {
               length = 0L;
            }
         } else {
            length = this.player.playerHolder.controller.exoPlayer.getDuration();
         }

         // Both sources give milliseconds as a long, narrowed here to int.
         duration = (int) length;
      }

      return duration;
   }

   @Override
   public final boolean isPlaying() {
      boolean notPlaying = false;
      PlayerView player = this.player;
      boolean playing;
      if (PlayerView.readPlaybackLocation(player) == 1) {
         RemoteMediaClient client = this.player.castSession.remoteListener.session;
         playing = notPlaying;
         if (client != null) {
            playing = notPlaying;
            if (client.isPlaying()) {
               playing = true;
            }
         }
      } else {
         playing = this.player.playerHolder.isPlaying();
      }

      return playing;
   }

   @Override
   public final void pause() {
      // playRequested is cleared in both pause and start before the play-when-ready flag changes.
      this.player.playRequested = false;
      this.player.playerHolder.setPlayWhenReady(false);
   }

   @Override
   public final void seekTo(int position) {
      PlayerView player = this.player;
      // The seek analytics event carries the position from before the seek, since
      // currentPositionSeconds is read before any seek call.
      player.sendAnalyticsEvent(player.buildAnalyticsEvent("seek", null, null, "userInteraction", null), player.currentPositionSeconds());
      int location = PlayerView.readPlaybackLocation(player);
      PlayerHolder holder = player.playerHolder;
      if (location == 1) {
         long target = position;
         RemoteMediaClient client = player.castSession.remoteListener.session;
         if (client != null) {
            client.seek(target);
         }
      } else {
         FreeWheelAdManager adManager = player.adManager;
         if (adManager != null) {
            long current = holder.getCurrentPosition();
            long target = position;
            System.currentTimeMillis();
            // Midroll handling applies only to forward seeks, with a non-empty midroll list, and
            // only once suppressUntil has passed.
            if (current < target) {
               List<ISlot> slots = adManager.midrollSlots;
               if (slots != null && slots.size() > 0 && System.currentTimeMillis() >= adManager.suppressUntil) {
                  // The slot time is cut to whole seconds before scaling, so a slot at 120.7 s
                  // gives 120000. A target of 119500 is 500 short and plays it, and a target of
                  // 125000 is past it and plays it too.
                  long slotPosition = (int) adManager.midrollSlots.get(0).getTimePosition() * 1000;
                  // Play the first midroll when the target is past it or less than a second before it
                  if ((slotPosition > target ? slotPosition - target : 0.0) <= 1000.0) {
                     adManager.sendPlayMessage(0);
                  }
               }
            }
            long currentSeconds = current / 1000L;
            long targetSeconds = target / 1000L;
         }
         long target = position;
         holder.controller.exoPlayer.seekTo(target);
      }
      // 3 is ExoPlayer's STATE_READY, so "playing" is sent only when the local player is ready and
      // playing after the seek; the check uses the local holder even on the cast path.
      if (holder.isPlaying() && holder.controller.exoPlayer.getPlaybackState() == 3) {
         player.sendAnalyticsEvent(player.createEvent("playing"), player.currentPositionSeconds());
      }
   }

   @Override
   public final void start() {
      this.player.playRequested = false;
      this.player.playerHolder.setPlayWhenReady(true);
   }
}
