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
    // Was media3-exoplayer's own event forwarding of its private MediaSourceList.ForwardingEventListener. Kind 1 was its video event dispatcher's (private listener), the rest rxdogtag's own.
    throw new UnsupportedOperationException();
  }
}
