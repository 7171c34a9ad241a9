package callbacks;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed fetch of the editions from the remote config; the app goes on without it.
 */
public final class EditionsErrorConsumer implements Consumer<Throwable> {
    public final int kind;

    public EditionsErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        Log.w("EditionsErrorConsumer", "Fetching the editions failed", error);
    }
}
