package app.media.bridge;

import android.graphics.Canvas;
import it.mediaset.lab.player.kit.FreeWheelAdManager;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;

/**
 * Adapter implementing several callback interfaces for a captured target. Where a method serves
 * more than one target type, {@code kind} selects the branch.
 */
public final class CallbackAdapter implements IEventListener {

  public final int kind;
  public final Object target;

  public CallbackAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  public void onPlayerReady(Object request, Object player) {
    // Was media3-session's own lambda of its package-private MediaSessionImpl.
    throw new UnsupportedOperationException();
  }

  public void accept(Object v) {
    // Was rxdogtag's own onSubscribe error reporter (its internal observer classes).
    throw new UnsupportedOperationException();
  }

  public void dispatch(Object cb, int type) {
    // Was media3-session's own lambda of its package-private MediaSessionStub.
    throw new UnsupportedOperationException();
  }

  public void invoke(Object p) {
    // Was media3's own listener events over its package-private player state.
    throw new UnsupportedOperationException();
  }

  public void run(Canvas canvas) {
    // Was material's own MaskableFrameLayout drawing lambda, private to that library.
    throw new UnsupportedOperationException();
  }

  @Override
  public void run(IEvent e) {
    ((FreeWheelAdManager) target).handleAdEvent(e);
  }
}
