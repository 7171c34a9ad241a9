/*
 * Play services success callback for the cast context task: it stores the built context on the
 * controller and then releases the controller's queue.
 */
package bridge;

import app.cast.CastPlayerController;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Keeps the shared cast context once it is built and completes the controller's queue, so the work
 * queued behind it (session binding) runs.
 */
public final class BridgeSuccessListener implements OnSuccessListener<CastContext> {
    public final CastPlayerController owner;

    public BridgeSuccessListener(CastPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(CastContext castContext) {
        // This is stored before the queue completes, so work that runs on completion already finds
        // sharedSessionManager set.
        this.owner.sharedSessionManager = castContext;
        this.owner.queue.onComplete();
    }
}
