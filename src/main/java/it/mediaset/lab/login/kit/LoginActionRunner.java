/*
 * Runs one of two completion steps chosen by kind: kind 0 notifies RTILabLoginKit.onActionComplete
 * for the given kit, and any other kind clears a ContinueWatchManager's running flag.
 */
package it.mediaset.lab.login.kit;

import io.reactivex.functions.Action;

import it.mediaset.lab.player.kit.ContinueWatchManager;

public final class LoginActionRunner implements Action {
  public final int kind;
  public final Object arg;

  public LoginActionRunner(int kind, Object arg) {
    this.kind = kind;
    this.arg = arg;
  }

  @Override
  public void run() {
    switch (this.kind) {
      case 0 -> RTILabLoginKit.onActionComplete((RTILabLoginKit) this.arg);
      // Every kind other than 0 takes this branch, so arg must then be a ContinueWatchManager.
      default -> ((ContinueWatchManager) this.arg).isRunning = false;
    }
  }
}
