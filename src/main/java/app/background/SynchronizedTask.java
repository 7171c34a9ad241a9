package app.background;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the action only if not cancelled. The check and the action share owner.lock, so
 * cancellation cannot interleave with them.
 */
public final class SynchronizedTask implements Runnable {

  public final Object owner;
  public final AtomicBoolean cancelled;
  public final Object result;
  public final AtomicBoolean done;

  public SynchronizedTask(Object owner, AtomicBoolean cancelled, Object result, AtomicBoolean done) {
    this.owner = owner;
    this.cancelled = cancelled;
    this.result = result;
    this.done = done;
  }

  @Override
  public void run() {
    // What the library steps of this method did:
    // A cancelled run does not run the action; it only sets done.
    // Was media3-session's own lambda of its package-private ConnectedControllersManager.
    throw new UnsupportedOperationException();
  }
}
