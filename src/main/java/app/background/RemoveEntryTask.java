/*
 * Removes the given key from the owning proxy's pendingResults at the time the task runs, not when
 * it is created.
 */
package app.background;

public final class RemoveEntryTask implements Runnable {

  public final ServiceProxy owner;
  public final int key;

  public RemoveEntryTask(ServiceProxy owner, int key) {
    this.owner = owner;
    this.key = key;
  }

  @Override
  public final void run() {
    ServiceProxy owner = this.owner;
    int key = this.key;
    owner.pendingResults.remove(key);
  }
}
