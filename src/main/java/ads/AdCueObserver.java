/*
 * Receives ad cues through a CallbackAdapter and passes each one to the shared AdBreakController
 * while holding that controller's monitor.
 */
package ads;

import java.util.Objects;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import app.log.DebugLog;

/**
 * Forwards each ad cue to the controller under its lock. Manifest handling takes the same lock, so
 * a cue never sees pendingBreaks mid-update.
 */
public final class AdCueObserver implements ResultCallback<AdCue> {
  public final AdBreakController session;

  public AdCueObserver(AdBreakController session) {
    this.session = session;
  }

  @Override
  public final void onResult(CallbackAdapter adapter) {
    AdBreakController playbackContext = this.session;
    // The adapter's target is cast unchecked, so a target that is not an AdCue throws
    // ClassCastException before the lock is taken.
    AdCue adInfo = (AdCue) adapter.target;
    synchronized (playbackContext) {
      DebugLog.log();
      Integer.toHexString(System.identityHashCode(playbackContext));
      Objects.toString(adInfo);
      long time = adInfo.timeMillis;
      // onCue runs inside the synchronized block, so its state changes finish before any other
      // thread can take the controller's lock.
      playbackContext.onCue(adInfo);
    }
  }
}
