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
    // What the library steps of this method did:
    // Hands the ready player to the captured listener. Only the player is passed on.
    // Was media3-session's own lambda of its package-private MediaSessionImpl.
    throw new UnsupportedOperationException();
  }

  public void accept(Object v) {
    // What the library steps of this method did:
    // v must be a Throwable. It is reported under the "onSubscribe" label.
    // Was rxdogtag's own onSubscribe error reporter (its internal observer classes).
    throw new UnsupportedOperationException();
  }

  public void dispatch(Object cb, int type) {
    // What the library steps of this method did:
    // Reports completion to the callback under the proxy's token.
    // Was media3-session's own lambda of its package-private MediaSessionStub.
    throw new UnsupportedOperationException();
  }

  public void invoke(Object p) {
    // What the library steps of this method did:
    // The default branch covers every kind other than 0 and 2.
    // Was media3's own listener events over its package-private player state.
    throw new UnsupportedOperationException();
  }

  public void run(Canvas canvas) {
    // What the library steps of this method did:
    // Delegates drawing on the canvas to the captured layout.
    // Was material's own MaskableFrameLayout drawing lambda, private to that library.
    throw new UnsupportedOperationException();
  }

  @Override
  public void run(IEvent e) {
    ((FreeWheelAdManager) target).handleAdEvent(e);
  }
}
