package app.background;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the job, then runs SynchronizedTask when its pending result completes.
 */
public final class TaskRunner implements Runnable {

  public final Object owner;
  public final Object task;
  public final AtomicBoolean cancelled;
  public final Object result;
  public final AtomicBoolean done;

  public TaskRunner(Object owner, Object task, AtomicBoolean cancelled, Object result, AtomicBoolean done) {
    this.owner = owner;
    this.task = task;
    this.cancelled = cancelled;
    this.result = result;
    this.done = done;
  }

  @Override
  public void run() {
    // What the library steps of this method did:
    // The listener runs with concurrent.DirectExecutor.INSTANCE, not on a dedicated executor.
    // Was media3-session's own lambda of its package-private ConnectedControllersManager.
    throw new UnsupportedOperationException();
  }
}
