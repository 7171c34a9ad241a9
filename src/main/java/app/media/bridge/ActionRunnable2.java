package app.media.bridge;

/** {@link Runnable} whose body is selected by {@code kind}. */
public final class ActionRunnable2 implements Runnable {

  /**
   * kind 0 finishes a period in the source list's loader, 1 delivers a SelectionEvent, and 2
   * passes a JSONObject to r6_2. Any other value force-sends through a ForcedSender and then
   * releases a CountDownLatch.
   */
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
    // What the library steps of this method did:
    // Only a TransportImpl can be forced. Any other transport sends nothing.
    // Schedules the event encoded at HIGHEST priority.
    // Failures are ignored; the latch is released either way.
    // This runs after the try, so a waiting thread is released even when encoding or
    // scheduling throws an Exception.
    // Was media3-exoplayer's MediaSourceList forwarding, Firebase datatransport's sending and the error analysis SDK's own steps, internal to those libraries.
    throw new UnsupportedOperationException();
  }
}
