package app.media.bridge;

/**
 * Runnable with up to four arguments; caseId decides their types.
 */
public final class ChainRunnable implements Runnable {

  public final int caseId;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;

  public ChainRunnable(Object first, Object second, Object third, Object fourth, int caseId) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.caseId = caseId;
  }

  @Override
  public final void run() {
    // What the library steps of this method did:
    // A released session completes the future without running the receiver.
    // Any Throwable from the receiver fails the future instead of escaping the
    // runnable, so waiters are always released.
    // Was media3-session's own library-session steps and media3-exoplayer's own load-event forwarding, package-private in media3 1.4.1.
    throw new UnsupportedOperationException();
  }
}
