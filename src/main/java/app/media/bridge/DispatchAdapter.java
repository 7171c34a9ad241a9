package app.media.bridge;

import android.view.Display;

/**
 * Adapter implementing several callback interfaces for a captured target. Where a method serves
 * more than one target type, {@code kind} selects the branch.
 */
public final class DispatchAdapter {

  public final int kind;
  public final Object target;

  public DispatchAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  public void onVideoSizeChanged(Display display) {
    // Was media3-exoplayer's own display listener of VideoFrameReleaseHelper, whose refresh fields are private.
    throw new UnsupportedOperationException();
  }

  public void accept(Object v) {
    // Was rxdogtag's own onNext error reporter (its internal observer classes).
    throw new UnsupportedOperationException();
  }

  public void dispatch(Object cb, int type) {
    // Was media3-session's own lambda of its package-private MediaSessionStub.
    throw new UnsupportedOperationException();
  }

  public void onConnectionRequest(Object r) {
    // Was media3-session's own release step of its package-private MediaSessionImpl.
    throw new UnsupportedOperationException();
  }

  public void invoke(Object p) {
    // Was media3's own listener events over its package-private player state.
    throw new UnsupportedOperationException();
  }

  public boolean test(Object p) {
    // Was a player-view cast-state check over a state tracker (app.cast.StateTracker) that is in no file.
    throw new UnsupportedOperationException();
  }
}
