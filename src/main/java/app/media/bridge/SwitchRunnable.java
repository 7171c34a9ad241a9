package app.media.bridge;

/** {@link Runnable} whose body is selected by {@code kind}. */
public final class SwitchRunnable implements Runnable {

  public final int kind;
  public final Object first;
  public final Object second;

  public SwitchRunnable(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public void run() {
    // What the library steps of this method did:
    // first must be an AudioRenderer.Holder, or this cast throws.
    // With no handler, the listener is not notified at all.
    // Was media3-exoplayer's own event forwarding of its private MediaSourceList.ForwardingEventListener. Kind 1 was its audio renderer's own event step.
    throw new UnsupportedOperationException();
  }
}
