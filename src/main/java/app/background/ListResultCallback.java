package app.background;

/**
 * Posts a successful list result to the manager's handler for the given controller. Failures are
 * ignored.
 */
public final class ListResultCallback {

  public final Object parent;
  public final Object callback;
  public final int index;

  public ListResultCallback(int index, Object callback, Object parent) {
    this.index = index;
    this.callback = callback;
    this.parent = parent;
  }

  public final void onSuccess(Object result) {
    // What the library steps of this method did:
    // Wrapping ties the posted work to the requesting controller.
    // Was media3-session's own lambda of its package-private MediaSessionImpl and session stub.
    throw new UnsupportedOperationException();
  }

  public final void onFailure(Throwable throwable) {
    // Failures are ignored.
  }
}
