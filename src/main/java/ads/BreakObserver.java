/*
 * Turns error responses delivered through a CallbackAdapter into playback state changes on the ad
 * break controller: each code is classified with EventCodes.classify, and the class picks one of
 * clearPause, resume, pause, stop or suspend.
 */
package ads;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import app.log.DebugLog;
import app.error.ErrorResponse;
import app.events.EventCodes;

public final class BreakObserver implements ResultCallback<ErrorResponse> {
  /**
   * The constructor takes an AdBreakController and stores it under the AdListener type, whose
   * members onResult calls.
   */
  public final AdListener tracker;

  public BreakObserver(AdBreakController tracker) {
    this.tracker = tracker;
  }

  @Override
  public final void onResult(CallbackAdapter adapter) {
    final AdListener controller = tracker;
    // Unchecked cast: a target that is not an ErrorResponse throws ClassCastException before the
    // lock is taken.
    final ErrorResponse error = (ErrorResponse) adapter.target;
    // Locks the same controller as cue and manifest handling, so state callbacks never interleave
    // with them.
    synchronized (controller) {
      // Ignored responses, and codes equal to maxAttempts (3 by default), are dropped before
      // logging.
      if (error.ignored || error.code == controller.maxAttempts) {
        return;
      }
      // Only responses that pass the filter above are logged, and logging always comes before the
      // state callback.
      DebugLog.log();
      // Classifications other than 0, 1, 3, 5 and 6 trigger no callback (EventCodes.classify).
      switch (EventCodes.classify(error.code)) {
        case 0: {
          controller.clearPause();
          break;
        }
        case 1: {
          controller.resume();
          break;
        }
        case 3: {
          controller.pause();
          break;
        }
        case 5: {
          controller.stop();
          break;
        }
        case 6: {
          controller.suspend();
          break;
        }
      }
    }
  }
}
