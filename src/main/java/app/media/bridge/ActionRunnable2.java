package app.media.bridge;

/**
 * {@link Runnable} whose body is selected by {@code kind}.
 */
public final class ActionRunnable2 implements Runnable {

  public final int kind;
  public final Object first;
  public final Object second;

  public ActionRunnable2(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public void run() {
    // Was media3-exoplayer's MediaSourceList forwarding, Firebase datatransport's sending and the error analysis SDK's own steps, internal to those libraries.
    throw new UnsupportedOperationException();
  }
}
