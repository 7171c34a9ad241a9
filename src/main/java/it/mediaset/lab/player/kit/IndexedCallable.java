/*
 * One Callable class whose index picks the job done with its value. Index 0 returns the value as a
 * ProgramInfo, and 1 runs the kit's analytics setup on an RTILabPlayerKit. Any other index
 * attaches a cast controller to the current cast session and emits its connection state. Each job
 * casts value to its own type, so a mismatched index and value fail with ClassCastException when
 * called.
 */
package it.mediaset.lab.player.kit;

import app.cast.CastPlayerController;

import com.google.android.gms.cast.CastDevice;

import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

import java.util.concurrent.Callable;

public final class IndexedCallable implements Callable {
  public final int index;
  public final Object value;

  public IndexedCallable(int index, Object value) {
    this.index = index;
    this.value = value;
  }

  @Override
  public final Object call() {
    switch (index) {
      case 0:
        return (ProgramInfo) value;
      case 1:
        return RTILabPlayerKit.initYouboraAnalytics((RTILabPlayerKit) value);
      default:
        CastPlayerController sptr = (CastPlayerController) value;
        // The listener is registered before the session is read, so later session changes reach
        // sessionListener even when no session is current yet.
        sptr.sharedSessionManager.getSessionManager().addSessionManagerListener(sptr.sessionListener);
        if (sptr.currentSession == null) {
          sptr.currentSession = sptr.sharedSessionManager.getSessionManager().getCurrentCastSession();
        }
        // A missing or unconnected session emits state 0. Otherwise progress is subscribed and
        // state 1 is emitted with the device's friendly name, or "" when there is no device.
        if (sptr.currentSession == null || !sptr.currentSession.isConnected()) {
          sptr.emitState(0, null);
        } else {
          sptr.subscribeToProgress();
          CastDevice castDevice = sptr.currentSession != null
              ? sptr.currentSession.getCastDevice() : null;
          sptr.emitState(1, castDevice != null
              ? castDevice.getFriendlyName() : "");
        }
        // All the work above runs synchronously inside call(); the result is only an already
        // completed Completable.
        return io.reactivex.Completable.complete();
    }
  }
}
