/*
 * Completion step for a registry job: under the registry lock, it runs the stored action unless
 * the cancelled flag is set, in which case it sets done instead.
 */
package app.background;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SynchronizedTask implements Runnable {

  public final ConnectionRegistry owner;
  public final AtomicBoolean cancelled;
  public final ConnectionRegistry.Action result;
  public final AtomicBoolean done;

  public SynchronizedTask(
    ConnectionRegistry owner,
    AtomicBoolean cancelled,
    ConnectionRegistry.Action result,
    AtomicBoolean done
  ) {
    this.owner = owner;
    this.cancelled = cancelled;
    this.result = result;
    this.done = done;
  }

  @Override
  public void run() {
    ConnectionRegistry owner = this.owner;
    AtomicBoolean cancelled = this.cancelled;
    ConnectionRegistry.Action result = this.result;
    AtomicBoolean done = this.done;
    // The flag is read and acted on under one lock, so a cancellation made under the same lock
    // cannot slip between the check and the action.
    synchronized (owner.lock) {
      boolean cancelledFlag = cancelled.get();
      if (!cancelledFlag) {
        owner.runAction(result);
      } else {
        done.set(true);
      }
    }
  }
}
