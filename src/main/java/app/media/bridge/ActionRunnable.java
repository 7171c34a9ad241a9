package app.media.bridge;

/**
 * Runnable dispatching on caseId: DRM keys loaded, video disabled, or subscription start.
 */
public final class ActionRunnable implements Runnable {

  public final int caseId;
  public final Object first;
  public final Object second;

  public ActionRunnable(int caseId, Object first, Object second) {
    this.caseId = caseId;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    // What the library steps of this method did:
    // Reports to the outer event listener with the window index and period id from
    // the pair.
    // Waits until no other thread holds the counters' lock.
    // Called after the lock is briefly taken, so any writer holding it has
    // finished first.
    // Forwards the subscription to the wrapped observer.
    // Was media3-exoplayer's own event forwarding of its private MediaSourceList.ForwardingEventListener. Kind 1 was its video event dispatcher's (private listener), the rest rxdogtag's own.
    throw new UnsupportedOperationException();
  }
}
