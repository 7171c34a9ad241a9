package app.background;

import java.util.List;

/**
 * Applies media items for a controller, but only if the manager has not been released when the
 * task runs.
 */
public final class ControllerUpdateTask implements Runnable {

  public final Object owner;
  public final Object listener;
  public final Object callback;
  public final List items;

  public ControllerUpdateTask(Object callback, Object owner, Object listener, List items) {
    this.callback = callback;
    this.owner = owner;
    this.listener = listener;
    this.items = items;
  }

  @Override
  public void run() {
    // What the library steps of this method did:
    // Checked at run time, since the manager may be released after posting.
    // Was media3-session's own lambda of its package-private MediaSessionImpl and session stub.
    throw new UnsupportedOperationException();
  }
}
