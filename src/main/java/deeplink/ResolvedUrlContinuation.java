/*
 * Never passes a fault or a cancellation on. The next step always receives a Uri: the resolved
 * one, or else the link given here. That Uri is non-null whenever the link is.
 */
package deeplink;

import android.net.Uri;

import bolts.Continuation;
import bolts.Task;

/**
 * Takes the resolved address of a link; a failed or empty resolution falls back to the link
 * itself, so the link is still opened.
 */
public final class ResolvedUrlContinuation implements Continuation<Uri, Uri> {
    public final Uri uri;

    public ResolvedUrlContinuation(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri then(Task<Uri> task) {
        if (task.isFaulted() || task.isCancelled() || task.getResult() == null) {
            return uri;
        }
        return task.getResult();
    }
}
