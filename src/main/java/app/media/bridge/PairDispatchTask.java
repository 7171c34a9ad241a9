package app.media.bridge;

/** Runnable forwarding a period key pair and a request id to the source list's loader. */
public final class PairDispatchTask implements Runnable {

  public final Object owner;
  public final Object pair;
  public final int requestId;

  public PairDispatchTask(Object owner, int requestId, Object pair) {
    this.owner = owner;
    this.requestId = requestId;
    this.pair = pair;
  }

  @Override
  public void run() {
    // What the library steps of this method did:
    // pair.first must be an Integer and pair.second a MediaIds.Key, or the casts throw.
    // Was media3-exoplayer's own event forwarding of its private MediaSourceList.ForwardingEventListener.
    throw new UnsupportedOperationException();
  }
}
