package app.media.bridge;

import android.util.Pair;

/**
 * Runnable reporting a downstream format change.
 */
public final class PairRunnable implements Runnable {

  public final Object listener;
  public final Pair pair;
  public final Object mediaLoadData;

  public PairRunnable(Object listener, Pair pair, Object mediaLoadData) {
    this.listener = listener;
    this.pair = pair;
    this.mediaLoadData = mediaLoadData;
  }

  @Override
  public final void run() {
    // What the library steps of this method did:
    // The pair supplies the window index and period id passed with the load data.
    // Was media3-exoplayer's own event forwarding of its private MediaSourceList.ForwardingEventListener.
    throw new UnsupportedOperationException();
  }
}
