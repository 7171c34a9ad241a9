/*
 * Runs one of two steps chosen by kind: kind 0 calls RTILabLoginKit.onSetupComplete for the given
 * kit, and any other kind posts error state 1, with no error object, to the given PlayerView.
 */
package it.mediaset.lab.login.kit;

import io.reactivex.functions.Action;

import it.mediaset.lab.player.kit.PlayerView;

public final class PlayerActionRunner implements Action {
  public final int kind;
  public final Object arg;

  public PlayerActionRunner(int kind, Object arg) {
    this.kind = kind;
    this.arg = arg;
  }

  @Override
  public void run() {
    switch (this.kind) {
      case 0 -> RTILabLoginKit.onSetupComplete((RTILabLoginKit) this.arg);
      default -> {
        PlayerView playerView = (PlayerView) this.arg;
        String tag = PlayerView.TAG;
        playerView.postErrorState(null, 1);
      }
    }
  }
}
