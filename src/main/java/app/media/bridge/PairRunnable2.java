package app.media.bridge;

import android.util.Pair;

/** Runnable forwarding a period key pair and load details to loadStarted(). */
public final class PairRunnable2 implements Runnable {

  public final Object owner;
  public final Pair pair;
  public final Object player;
  public final Object loader;

  public PairRunnable2(Object owner, Pair pair, Object player, Object loader) {
    this.owner = owner;
    this.pair = pair;
    this.player = player;
    this.loader = loader;
  }

  @Override
  public void run() {
    // What the library steps of this method did:
    // pair.first must be an Integer and pair.second a MediaIds.Key. The player and loader details
    // passed are those captured at construction.
    // Was media3-exoplayer's own event forwarding of its private MediaSourceList.ForwardingEventListener.
    throw new UnsupportedOperationException();
  }
}
