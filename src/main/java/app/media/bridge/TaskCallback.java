package app.media.bridge;

import java.util.List;

/**
 * One callback type serving several interfaces; caseId picks the behaviour in invoke, and target's
 * type depends on which interface is used.
 */
public final class TaskCallback {

  public final int caseId;
  public final Object target;
  public final int requestId;

  public TaskCallback(int requestId, int caseId, Object target) {
    this.requestId = requestId;
    this.caseId = caseId;
    this.target = target;
  }

  public final void invoke(Object event) {
    // What the library steps of this method did:
    // Passes requestId as the first argument alongside the stored playWhenReady
    // value.
    // Was media3-exoplayer's own listener events over its package-private playback info.
    throw new UnsupportedOperationException();
  }

  public final void sendItems(Object player, Object controller, List items) {
    // Was media3-session's own library-result step of its package-private MediaLibrarySessionImpl.
    throw new UnsupportedOperationException();
  }

  public final void accept(Object o) {
    // What the library steps of this method did:
    // Every failure is turned into an error result so the controller always gets a reply:
    // cancellation maps to code 1, execution or interruption to -1.
    // A RemoteException while sending is only logged; the result is dropped.
    // Was media3-session's own library-result step of its package-private MediaLibrarySessionImpl.
    throw new UnsupportedOperationException();
  }
}
