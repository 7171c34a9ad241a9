package ads;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import app.debug.DebugLog;
import app.error.ErrorResponse;
import app.events.EventCodes;
import app.logging.Logger2;

public final class PlayerStateHandler implements ResultCallback<ErrorResponse> {
  public final AdListener tracker;

  public PlayerStateHandler(AdBreakController tracker) {
    this.tracker = tracker;
  }

  @Override
  public final void onResult(CallbackAdapter adapter) {
    final AdListener controller = tracker;
    final ErrorResponse error = (ErrorResponse) adapter.target;
    // Locks the same controller as cue and manifest handling, so state callbacks never interleave
    // with them.
    synchronized (controller) {
      // Ignored responses, and codes equal to maxAttempts (3 by default), are dropped before
      // logging.
      if (error.ignored || error.code == controller.maxAttempts) {
        return;
      }
      DebugLog.log();
      Logger2.logEvent(error.code);
      // Classifications other than 0, 1, 3, 5 and 6 trigger no callback.
      switch (EventCodes.classify(error.code)) {
        case 0: {
          controller.onPrepared();
          break;
        }
        case 1: {
          controller.onPlaying();
          break;
        }
        case 3: {
          controller.onPaused();
          break;
        }
        case 5: {
          controller.onCompleted();
          break;
        }
        case 6: {
          controller.onFailed();
          break;
        }
      }
    }
  }
}
