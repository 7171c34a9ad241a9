package app.cast;

import android.util.Pair;

import castchecks.ThreadChecks;
import castmedia.RemoteClient;
import castmedia.StatusRunnable;
import castresults.MediaEventListener;
import castresults.SessionEventSource;

import com.google.android.gms.cast.MediaError;

import it.mediaset.lab.player.kit.CastException;

/**
 * Holds the remote client and publishes progress and mapped errors as Rx streams.
 */
public final class RemoteMediaController implements MediaEventListener {
    public final Callbacks owner;
    public final long timeoutMillis;
    public RemoteClient session;
    public MediaStatusCallback statusCallback;
    public final io.reactivex.subjects.c_2<Pair<Long, Long>> progressSubject = new io.reactivex.subjects.c_2<>();
    public final io.reactivex.subjects.c_2<CastException> statusSubject = new io.reactivex.subjects.c_2<>();

    public interface Callbacks {
    }

    public RemoteMediaController(Callbacks owner) {
        this.owner = owner;
        // Progress listeners are grouped under this 1000 ms interval.
        this.timeoutMillis = 1000L;
    }

    @Override
    public final void onEvent(SessionEventSource source) {
        RemoteClient.MediaStatusEvent event = (RemoteClient.MediaStatusEvent) source;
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

        this.statusSubject.onNext(new CastException(code));
    }

    public final void unregisterStatusCallback() {
        RemoteClient client = this.session;
        if (client != null) {
            // Must run on the main thread.
            ThreadChecks.checkMainThread("Must be called from the main thread.");
            // the request is only sent while connected
            if (!client.hasConnection()) {
                RemoteClient.createFailedRequest();
            } else {
                RemoteClient.enqueue(new StatusRunnable(client));
            }
            MediaStatusCallback callback = this.statusCallback;
            if (callback != null) {
                RemoteClient current = this.session;
                ThreadChecks.checkMainThread("Must be called from the main thread.");
                // The status callback is removed whether or not the request was sent.
                current.statusCallbacks.remove(callback);
            }
        }
    }
}
