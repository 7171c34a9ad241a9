package app.background;

/**
 * Builds the session on the calling thread, then hands it to onSessionReady on the main executor.
 */
public final class ExecuteOnHandlerTask implements Runnable {

  public final Object owner;
  public final Object session;
  public final Object items;
  public final Object callback;
  public final boolean notify;

  public ExecuteOnHandlerTask(Object owner, Object session, Object items, Object callback, boolean notify) {
    this.owner = owner;
    this.session = session;
    this.items = items;
    this.callback = callback;
    this.notify = notify;
  }

  @Override
  public void run() {
    // What the library steps of this method did:
    // The fields are copied to locals, so the lambda uses the values read when this task runs.
    // Was media3-session's own lambda of its package-private MediaNotificationManager.
    throw new UnsupportedOperationException();
  }
}
