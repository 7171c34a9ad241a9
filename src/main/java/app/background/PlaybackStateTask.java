/*
 * Loads the request's media items into the player, then adjusts its state. State 1 leads to
 * prepare and state 4 to a seek to the default position, and autoPlay also starts playback.
 */
package app.background;

public final class PlaybackStateTask implements Runnable {

  public final PlaybackController.ControllerWrapper holder;
  public final CloseResultHandler.ConnectionResponse request;
  public final boolean autoPlay;

  public PlaybackStateTask(
    PlaybackController.ControllerWrapper holder,
    CloseResultHandler.ConnectionResponse request,
    boolean autoPlay
  ) {
    this.holder = holder;
    this.request = request;
    this.autoPlay = autoPlay;
  }

  @Override
  public void run() {
    Player player = holder.val$c.manager.player;
    MediaUtilsHelper.setMediaItems(player, request);
    int playbackState = player.getPlaybackState();
    // Each call is made only when the player reports the matching command as available; otherwise
    // it is skipped.
    if (playbackState == 1) {
      if (player.isCommandAvailable(2)) {
        player.prepare();
      }
    } else if (playbackState == 4) {
      if (player.isCommandAvailable(4)) {
        player.seekToDefaultPosition();
      }
    }
    if (autoPlay) {
      if (player.isCommandAvailable(1)) {
        player.play();
      }
    }
  }
}
