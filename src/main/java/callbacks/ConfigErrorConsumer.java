package callbacks;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed fetch of the channel config from the remote config; the app goes on without it.
 */
public final class ConfigErrorConsumer implements Consumer<Throwable> {
    public final int kind;

    public ConfigErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        Log.w("ConfigErrorConsumer", "Fetching the channel config failed", error);
    }
}
