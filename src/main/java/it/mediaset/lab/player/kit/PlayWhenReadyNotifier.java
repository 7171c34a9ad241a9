/*
 * Reads the view's play-when-ready flag when run, not when created, and pushes it with the stored
 * reason code to playWhenReadySubject.
 */
package it.mediaset.lab.player.kit;

public final class PlayWhenReadyNotifier implements Runnable {
  public final int reason;
  public final PlayerView view;

  public PlayWhenReadyNotifier(PlayerView view, int reason) {
    this.view = view;
    this.reason = reason;
  }

  @Override
  public final void run() {
    PlayerView sptr = view;
    boolean playNow = sptr.getPlayWhenReady();
    sptr.playWhenReadySubject.onNext(new PlayerViewState(reason, playNow));
  }
}
