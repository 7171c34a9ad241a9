/*
 * Runs one of three deferred steps chosen by kind when call is invoked. Kind 0 hands the login kit
 * to RTILabLoginKit.deferredValue. Kind 1 asks for the notification permission and returns a
 * Single of the matching answer. Any other kind wraps the auth manager's current token state in an
 * AuthResponse. Each branch casts arg, so arg must have the type that its kind expects.
 */
package it.mediaset.lab.login.kit;

import android.os.Build;

import io.reactivex.Single;

import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.concurrent.Callable;

import app.preflight.PermissionHost;

import app.permission.DefaultPermissionRequester;
import app.permission.PermissionRequester;
import result.PermissionResult;

public final class CallableTask implements Callable {
  public final int kind;
  public final Object arg;

  public CallableTask(int kind, Object arg) {
    this.kind = kind;
    this.arg = arg;
  }

  @Override
  public Object call() {
    return switch (this.kind) {
      case 0 -> RTILabLoginKit.deferredValue((RTILabLoginKit) this.arg);
      // The notification permission is requested only on API 33 and above; below that, nothing
      // is asked and the call fails, as the granted check does.
      case 1 -> {
        PermissionRequester requester = (DefaultPermissionRequester) this.arg;
        int sdkInt = Build.VERSION.SDK_INT;
        PermissionHost state = requester.host;
        if (sdkInt >= 33) {
          String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
          // Request code 123 is stored on the shared host before the launch, and the answer filter
          // below matches the same 123.
          state.requestCode = 123;
          state.permissionLauncher.launch(permissions);
        } else {
          yield Single.error(new Exception("You must use this flow only on Android 13 or higher"));
        }
        // Only the first answer to request 123 is taken, as PermissionCheckCallable does for 111.
        Single single = state.results.filter(answer -> ((PermissionResult) answer).status() == 4
            && Integer.valueOf(123).equals(((PermissionResult) answer).code())).firstOrError();
        // firstOrError makes this Single fail with NoSuchElementException if the results stream
        // completes before a status-4 answer for 123 arrives.
        yield single.map(answer -> (PermissionResult) answer);
      }
      default -> {
        io.reactivex.subjects.BehaviorSubject<util.EventPair<AuthResponse<TokenState>, Boolean>> states =
            ((AuthManager) this.arg).stateChanges;
        // With no value in the subject yet, or a pair whose first element is empty, this yields an
        // AuthResponse around null instead of an error, so the Single still emits one item.
        yield Single.just(AuthResponse.ofNullable(states.hasValue() && states.getValue() != null
            ? (TokenState) states.getValue().first.orElse(null) : null));
      }
    };
  }
}
