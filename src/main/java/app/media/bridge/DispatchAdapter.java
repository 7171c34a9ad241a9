package app.media.bridge;

import android.view.Display;

/**
 * Adapter implementing several callback interfaces for a captured target. Where a method serves
 * more than one target type, {@code kind} selects the branch.
 */
public final class DispatchAdapter {

  /**
   * kind is read only by dispatch and invoke. In dispatch, 3 means target is a ServiceProxy and
   * any other value a ServiceProxy.Session. In invoke, 0 means a PlaybackState and any other value
   * a TrackInfo.
   */
  public final int kind;
  public final Object target;

  public DispatchAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  public void onVideoSizeChanged(Display display) {
    // What the library steps of this method did:
    // Worked example at 60 Hz: the period is 1E09 / 60 = 16666666 ns after the long cast
    // truncates, and the offset is 16666666 * 80 / 100 = 13333332 ns.
    // The offset is 80% of the display refresh period (in nanoseconds).
    // Both fields get the same sentinel, so neither keeps a value from an earlier display.
    // Was media3-exoplayer's own display listener of VideoFrameReleaseHelper, whose refresh fields are private.
    throw new UnsupportedOperationException();
  }

  public void accept(Object v) {
    // What the library steps of this method did:
    // v must be a Throwable. It is reported under the "onNext" label.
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
    // What the library steps of this method did:
    // p must be a non-null Integer. Only the value 1 can yield true.
    // True only when the state has just changed to 4.
    // Was a player-view cast-state check over a state tracker (app.cast.StateTracker) that is in no file.
    throw new UnsupportedOperationException();
  }
}
