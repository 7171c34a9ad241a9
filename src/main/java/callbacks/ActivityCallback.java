package callbacks;

import app.background.SwitchCallback;

/**
 * The first commit's short name of {@link SwitchCallback}: app.reactive.ActionConsumer builds the
 * VodActivity's orientation callback for its FullscreenHelper under it (kind 2).
 */
public final class ActivityCallback extends SwitchCallback {
    public ActivityCallback(int kind, Object target) {
        super(kind, target);
    }
}
