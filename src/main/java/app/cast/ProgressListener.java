/*
 * Forwards Cast progress callbacks as (progress, duration) pairs on the controller's
 * progressSubject.
 */
package app.cast;

import android.util.Pair;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class ProgressListener implements RemoteMediaClient.ProgressListener {
    public final RemoteMediaController owner;

    public ProgressListener(RemoteMediaController owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressUpdated(long progress, long duration) {
        RemoteMediaController owner = this.owner;
        // Updates that arrive before a client is set, or before media has loaded, are dropped.
        if (owner.session != null && owner.session.isMediaLoaded()) {
            owner.progressSubject.onNext(new Pair<>(Long.valueOf(progress), Long.valueOf(duration)));
        }
    }
}
