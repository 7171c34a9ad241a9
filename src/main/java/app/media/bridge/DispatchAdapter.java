package app.media.bridge;

import android.os.RemoteException;
import android.view.Display;

import com.uber.rxdogtag.l_2;

import app.cast.CastPlayerController;
import io.reactivex.functions.Predicate;
import it.mediaset.lab.player.kit.PlayerView;

/**
 * Adapter implementing several callback interfaces for a captured target. Where a method serves
 * more than one target type, {@code kind} selects the branch.
 */
public class DispatchAdapter
    implements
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

  public void onVideoSizeChanged(Display display) {
    // Was media3's own frame-release display listener; its helper is internal to media3.
    throw new UnsupportedOperationException();
  }

  @Override
  public void accept(Object v) {
    com.uber.rxdogtag.DogTagMaybeObserver t = (com.uber.rxdogtag.DogTagMaybeObserver) target;
    // v must be a Throwable. It is reported under the "onNext" label.
    l_2.b(t.b, t.a, (Throwable) v, "onNext");
  }

  public void dispatch(Object cb, int type) {
    // Was media3-session's own service result dispatch; its classes are package-private there.
    throw new UnsupportedOperationException();
  }

  public void onConnectionRequest(Object r) {
    // Was media3-session's own connection-request release step; package-private there.
    throw new UnsupportedOperationException();
  }

  public void invoke(Object p) {
    // Was media3-session's own controller listener events; package-private there.
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean test(Object p) {
    PlayerView pv = (PlayerView) target;
    String tag = PlayerView.TAG;
    boolean result = false;
    // p must be a non-null Integer. Only the value 1 can yield true.
    if (((Integer) p).intValue() == 1) {
      CastPlayerController tracker = pv.castSession;
      // True only when the state has just changed to 4.
      if (tracker.pendingState != tracker.currentStreamIndex && tracker.currentStreamIndex == 4) {
        result = true;
      }
    }
    return result;
  }
}
