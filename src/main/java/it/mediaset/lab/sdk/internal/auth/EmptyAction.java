/*
 * An RxJava Action whose run only reads a constant into a local and returns.
 */
package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.functions.Action;

public final class EmptyAction implements Action {
  @Override
  public final void run() {
    int idleState = AuthManager2.IDLE_STATE;
  }
}
