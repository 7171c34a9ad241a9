package app.media.bridge;

import android.util.Pair;
import java.io.IOException;

/** Runnable forwarding a period key pair, load details and the error to loadError(). */
public final class ErrorRetryRunnable implements Runnable {

  public final Object owner;
  public final Pair pair;
  public final Object player;
  public final Object loader;
  public final IOException error;
  public final boolean flag;

  public ErrorRetryRunnable(Object owner, Pair pair, Object player, Object loader, IOException error, boolean flag) {
    this.owner = owner;
    this.pair = pair;
    this.player = player;
    this.loader = loader;
    this.error = error;
    this.flag = flag;
  }

  @Override
  public void run() {
    // What the library steps of this method did:
    // pair.first must be an Integer and pair.second a MediaIds.Key. The error and flag go through
    // as given.
    // Was media3-exoplayer's own event forwarding of its private MediaSourceList.ForwardingEventListener.
    throw new UnsupportedOperationException();
  }
}
