/*
 * Starts a registry job and chains a SynchronizedTask onto its pending result, so the stored
 * action runs, or done is set, only once the job's task completes. The cancel and done flags are
 * passed through unchanged, so their holders see the same objects the completion step reads.
 */
package app.background;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunner implements Runnable {

  public final ConnectionRegistry owner;
  public final ConnectionRegistry.Job task;
  public final AtomicBoolean cancelled;
  public final ConnectionRegistry.Action result;
  public final AtomicBoolean done;

  public TaskRunner(
    ConnectionRegistry owner,
    ConnectionRegistry.Job task,
    AtomicBoolean cancelled,
    ConnectionRegistry.Action result,
    AtomicBoolean done
  ) {
    this.owner = owner;
    this.task = task;
    this.cancelled = cancelled;
    this.result = result;
    this.done = done;
  }

  @Override
  public void run() {
    ConnectionRegistry owner = this.owner;
    owner.getClass();
    ConnectionRegistry.Job task = this.task;
    // The job runs synchronously here; if it throws, the exception propagates and no listener is
    // attached.
    concurrent.PendingTask pendingTask = task.run();
    SynchronizedTask synchronizedTask =
        new SynchronizedTask(owner, cancelled, result, done);
    Executor executor = concurrent.DirectExecutor.INSTANCE;
    pendingTask.addListener(synchronizedTask, executor);
  }
}
