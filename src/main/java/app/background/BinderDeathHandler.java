/*
 * When the watched remote binder dies, queues a SessionAction built with mode 1 onto the owning
 * proxy's session manager looper.
 */
package app.background;

import android.os.IBinder;

import java.util.Objects;

public final class BinderDeathHandler implements IBinder.DeathRecipient {

  public final ServiceProxy owner;

  public BinderDeathHandler(ServiceProxy owner) {
    this.owner = owner;
  }

  @Override
  public final void binderDied() {
    ServiceProxy owner = this.owner;
    SessionManager manager = owner.getSessionManager();
    SessionManager sessionManager = owner.getSessionManager();
    Objects.requireNonNull(sessionManager);
    SessionAction close = new SessionAction(sessionManager, 1);
    // binderDied is invoked on a binder thread, so the action runs later on the looper instead of
    // here.
    manager.runOnLooper(close);
  }
}
