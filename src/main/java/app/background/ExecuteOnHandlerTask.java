/*
 * Builds a SessionBuilder from the owner's factory and config plus the given session, items and
 * callback, on whatever thread runs this task. It then passes the result, with the notify flag, to
 * onSessionReady through the owner's main executor.
 */
package app.background;

public final class ExecuteOnHandlerTask implements Runnable {

  public final CloseCompletable owner;
  public final CloseResultHandler session;
  public final com.google.common.collect.u_2 items;
  public final SessionBuilder.SessionFactory.Callback callback;
  public final boolean notify;

  public ExecuteOnHandlerTask(
    CloseCompletable owner,
    CloseResultHandler session,
    com.google.common.collect.u_2 items,
    exoplayer.PlayerCallback callback,
    boolean notify
  ) {
    this.owner = owner;
    this.session = session;
    this.items = items;
    this.callback = callback;
    this.notify = notify;
  }

  @Override
  public void run() {
    CloseCompletable owner = this.owner;
    SessionBuilder.SessionFactory factory = owner.sessionFactory;
    CloseResultHandler closeResultHandler = session;
    com.google.common.collect.u_2 mediaItems = items;
    SessionBuilder.SessionFactory.Callback callback = this.callback;
    SessionBuilder sessionBuilder =
        factory.create(closeResultHandler, mediaItems, owner.config, callback);
    boolean populateOnLegacy = notify;
    // Only the ready callback moves to the main executor; the factory call has already happened on
    // the current thread.
    owner.mainExecutor.execute(() -> owner.onSessionReady(closeResultHandler, sessionBuilder, populateOnLegacy));
  }
}
