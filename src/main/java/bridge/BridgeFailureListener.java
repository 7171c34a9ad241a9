/*
 * Play services failure callback for the cast context task; it forwards the exception to the
 * owning controller's queue.
 */
package bridge;

import app.cast.CastPlayerController;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Fails the controller's queue when the shared cast context can't be built, so nothing waits on
 * a context that will never come.
 */
public final class BridgeFailureListener implements OnFailureListener {
    public final CastPlayerController owner;

    public BridgeFailureListener(CastPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The exception goes on unchanged, so the queue's error carries the original cause.
        this.owner.queue.onError(exception);
    }
}
