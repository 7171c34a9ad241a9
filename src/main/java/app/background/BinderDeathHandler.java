package app.background;

import android.os.IBinder;

/**
 * Reacts to the remote binder's death by scheduling a session action on the manager's looper.
 */
public final class BinderDeathHandler implements IBinder.DeathRecipient {

  public final Object owner;

  public BinderDeathHandler(Object owner) {
    this.owner = owner;
  }

  @Override
  public final void binderDied() {
    // What the library steps of this method did:
    // Throws if the second lookup returns null. The first result, used for posting, is not
    // checked.
    // Was media3-session's own lambda of its package-private MediaControllerImplBase.
    throw new UnsupportedOperationException();
  }
}
