package it.mediaset.lab.login.kit;

import io.reactivex.functions.Action;

import it.mediaset.lab.player.kit.PlayerView;

/**
 * kind 0 notifies the login kit; other kinds do nothing.
 */
public final class ActionTask implements Action {
  public final int kind;

  public ActionTask(int kind) {
    this.kind = kind;
  }

  @Override
  public void run() {
    switch (this.kind) {
      case 0 -> RTILabLoginKit.onGlobalActionComplete();
      default -> {
        String tag = PlayerView.TAG;
      }
    }
  }
}
