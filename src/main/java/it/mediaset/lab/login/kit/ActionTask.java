package it.mediaset.lab.login.kit;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.PlayerView;

/**
 * kind 0 notifies the login kit; other kinds do nothing.
 */
public final class ActionTask implements Action, Consumer<Object> {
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

  /**
   * As a consumer (the error step of a subscription) the value is dropped and the kind's step
   * runs, as {@link #run()}.
   */
  @Override
  public void accept(Object value) throws Exception {
    run();
  }
}
