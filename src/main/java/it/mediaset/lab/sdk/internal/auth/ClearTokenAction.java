package it.mediaset.lab.sdk.internal.auth;

/** Clears the current state if no newer request was issued meanwhile. */
public final class ClearTokenAction implements io.reactivex.functions.Action {
    /** The auth manager whose state is cleared. */
    public final AuthManager owner;
    /** The request number this action belongs to. */
    public final int generation;
    /** Creates an action which clears the current state of the given request. */
    public ClearTokenAction(AuthManager authManager, int retryCount) {
        owner = authManager;
        generation = retryCount;
    }
    /** Clears the current state. */
    @Override public final void run() {
        // Both the generation check and the clear run under the owner's lock, so a newer request
        // cannot slip in between them.
        synchronized (owner.lock) {
            // A stale action, such as generation 3 when the owner is at 4, leaves the newer
            // request's state alone.
            if (generation == owner.retryCount) {
                owner.currentState = null;
            }
        }
    }
}
