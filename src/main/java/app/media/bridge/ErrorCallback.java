package app.media.bridge;

/**
 * Shared callback; caseId chooses which listener call invoke makes, and target's type follows the
 * interface in use.
 */
public final class ErrorCallback {

  public final int caseId;
  public final Object target;

  public ErrorCallback(int caseId, Object target) {
    this.caseId = caseId;
    this.target = target;
  }

  public final void accept(Object o) {
    // Was media3-session's own lambda of its package-private MediaSessionImpl.
    throw new UnsupportedOperationException();
  }

  public final void run(Object callback, int sequence) {
    // Was media3-session's own lambda of its package-private controller callback.
    throw new UnsupportedOperationException();
  }

  public final void invoke(Object event) {
    // What the library steps of this method did:
    // Forwards only the suppression reason from the stored playback info.
    // Was media3's own listener events over its package-private player state.
    throw new UnsupportedOperationException();
  }

  public final void apply(Object controller) {
    // What the library steps of this method did:
    // Releases the controller implementation; the controller argument is not used.
    // Was media3-session's own lambda of its package-private connection handler.
    throw new UnsupportedOperationException();
  }
}
