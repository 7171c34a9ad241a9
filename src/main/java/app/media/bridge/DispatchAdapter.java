package app.media.bridge;

import android.os.RemoteException;
import android.view.Display;

import com.uber.rxdogtag.l_2;

import app.media.PlayerCommands;
import app.media.TrackInfo;
import f4.FrameTimer;
import g3.Logger2;
import g3.RemoteService;
import app.cast.StateTracker;
import io.reactivex.functions.Predicate;
import it.mediaset.lab.player.kit.PlayerView;
import app.background.ConnectionManager;
import app.background.ServiceCallback;
import app.background.ServiceProxy;
import app.background.SessionHolder;

/**
 * Adapter implementing several callback interfaces for a captured target. Where a method serves
 * more than one target type, {@code kind} selects the branch.
 */
public final class DispatchAdapter
    implements RemoteService.CompletionCallback,
        FrameTimer.DisplayMonitor.Callback,
        ServiceProxy.Listener,
        SessionHolder.Listener,
        l_2.c_2,
        Predicate {
  /**
   * kind is read only by dispatch and invoke. In dispatch, 3 means target is a ServiceProxy and
   * any other value a ServiceProxy.Session. In invoke, 0 means a PlaybackState and any other value
   * a TrackInfo.
   */
  public final int kind;
  public final Object target;

  public DispatchAdapter(int k, Object t) {
    kind = k;
    target = t;
  }

  @Override
  public void onVideoSizeChanged(Display display) {
    FrameTimer timer = (FrameTimer) target;
    // Worked example at 60 Hz: the period is 1E09 / 60 = 16666666 ns after the long cast
    // truncates, and the offset is 16666666 * 80 / 100 = 13333332 ns.
    if (display != null) {
      // The offset is 80% of the display refresh period (in nanoseconds).
      timer.refreshOffsetNs =
          (timer.refreshPeriodNs = (long) (1E09 / display.getRefreshRate())) * 80L / 100L;
    } else {
      Logger2.warn("Unable to query display refresh rate");
      // Both fields get the same sentinel, so neither keeps a value from an earlier display.
      timer.refreshPeriodNs = -9223372036854775807L;
      timer.refreshOffsetNs = -9223372036854775807L;
    }
  }

  @Override
  public void accept(Object v) {
    com.uber.rxdogtag.c_2 t = (com.uber.rxdogtag.c_2) target;
    // v must be a Throwable. It is reported under the "onNext" label.
    l_2.b(t.b, t.a, (Throwable) v, "onNext");
  }

  @Override
  public void dispatch(ServiceCallback cb, int type) throws RemoteException {
    switch (kind) {
      case 3 :
        cb.dispatchResult(
          ((ServiceProxy) target).token, type,
          null);
        break;
      default :
        cb.dispatchResult(
          ((ServiceProxy.Session) target).outer.token, type,
          null);
        break;
    }
  }

  @Override
  public void onConnectionRequest(ConnectionManager.ConnectionRequest r) {
    SessionHolder h = (SessionHolder) target;
    h.controller.player.release();
  }

  @Override
  public void invoke(Object p) {
    switch (kind) {
      case 0 :
        {
          PlaybackState s = (PlaybackState) target;
          PlayerCommands.CommandListener l = (PlayerCommands.CommandListener) p;
          l.onPlaybackState(s.status);
          break;
        }
      default :
        {
          TrackInfo d = (TrackInfo) target;
          PlayerCommands.CommandListener l = (PlayerCommands.CommandListener) p;
          l.onTrack(d);
          break;
        }
    }
  }

  @Override
  public boolean test(Object p) {
    PlayerView pv = (PlayerView) target;
    String tag = PlayerView.TAG;
    boolean result = false;
    // p must be a non-null Integer. Only the value 1 can yield true.
    if (((Integer) p).intValue() == 1) {
      StateTracker tracker = pv.stateTracker;
      // True only when the state has just changed to 4.
      if (tracker.lastState != tracker.state && tracker.state == 4) {
        result = true;
      }
    }
    return result;
  }
}
