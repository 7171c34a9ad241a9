/*
 * Runs one of two steps chosen by kind: kind 0 defers to RTILabLoginKit.deferredResult, and any
 * other kind removes the synthetic user info and its timestamp from a SharedPreferences editor.
 */
package it.mediaset.lab.login.kit;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class ClearUserInfoTask implements Callable {
  public final int kind;
  public final Object arg;

  public ClearUserInfoTask(int kind, Object arg) {
    this.kind = kind;
    this.arg = arg;
  }

  @Override
  public Object call() {
    return switch (this.kind) {
      case 0 -> RTILabLoginKit.deferredResult((RTILabLoginKit) this.arg);
      default -> {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.arg;
        // Both removals land in one synchronous commit, whose Boolean success flag becomes call's
        // result.
        yield editor.remove("syntheticUserInfo").remove("syntheticUserInfoTimestamp").commit();
      }
    };
  }
}
