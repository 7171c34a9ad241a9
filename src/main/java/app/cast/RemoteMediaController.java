/*
 * Holds the current RemoteMediaClient and turns its output into RxJava streams. progressSubject
 * receives progress pairs from ProgressListener. statusSubject receives CastException codes from
 * failed results and from status errors. session must be assigned before the listeners that read
 * it fire.
 */
package app.cast;

import android.util.Pair;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.internal.Preconditions;

import it.mediaset.lab.player.kit.CastException;

public final class RemoteMediaController implements ResultCallback<Result> {
    public final Callbacks owner;
    /**
     * Fixed at 1000 and passed as the progress listener interval in milliseconds.
     */
    public final long timeoutMillis;
    public RemoteMediaClient session;
    public MediaStatusCallback statusCallback;
    public final io.reactivex.subjects.PublishSubject<Pair<Long, Long>> progressSubject = io.reactivex.subjects.PublishSubject.create();
    public final io.reactivex.subjects.PublishSubject<CastException> statusSubject = io.reactivex.subjects.PublishSubject.create();

    public interface Callbacks {
    }

    public RemoteMediaController(Callbacks owner) {
        this.owner = owner;
        this.timeoutMillis = 1000L;
    }

    @Override
    public final void onResult(Result source) {
        // Assumes every result is a MediaStatusEvent; a result with no error emits nothing.
        RemoteMediaClient.MediaStatusEvent event = (RemoteMediaClient.MediaStatusEvent) source;
        if (event.getError() != null) {
            emitError(event.getError());
        }
    }

    public final void emitError(MediaError status) {
        int code;
        String reason = status.a;

        // 1 for load failures, 3 for other reasons, 4 without a reason
        if (reason != null) {
            if (reason.equals("LOAD_CANCELLED") || reason.equals("LOAD_FAILED")) {
                code = 1;
            } else {
                code = 3;
            }
        } else {
            code = 4;
        }

        // statusSubject is a PublishSubject, so codes emitted while nobody subscribes are lost.
        this.statusSubject.onNext(new CastException(code));
    }

    /**
     * Must run on the main thread. It requests a fresh status and then detaches statusCallback
     * when one is set; with no client it does nothing.
     */
    public final void unregisterStatusCallback() {
        RemoteMediaClient client = this.session;
        if (client != null) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            // the request is only sent while connected
            client.requestStatus();
            MediaStatusCallback callback = this.statusCallback;
            if (callback != null) {
                RemoteMediaClient current = this.session;
                current.unregisterCallback(callback);
            }
        }
    }
}
