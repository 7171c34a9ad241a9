package app.media.bridge;

import android.util.Pair;

import y3.MediaIds;

/** Runnable forwarding a period key pair and a request id to the source list's loader. */
public final class PairDispatchTask implements Runnable {
  public final Object owner;
  public final Object pair;
  public final int requestId;

  /**
   * The constructor takes the request id before the pair, unlike the field order.
   */
  public PairDispatchTask(Object o, int r, Pair p) {
    owner = o;
    pair = p;
    requestId = r;
  }

  @Override
  public void run() {
    SourceList.Holder h = (SourceList.Holder) owner;
    Pair p = (Pair) pair;
    // pair.first must be an Integer and pair.second a MediaIds.Key, or the casts throw.
    h.outer.loader.handlePeriod((Integer) p.first, (MediaIds.Key) p.second, requestId);
  }
}
