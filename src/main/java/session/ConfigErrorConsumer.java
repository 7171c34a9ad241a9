/*
 * Only logs a warning with the throwable, naming the screen by its simple class name; nothing is
 * rethrown.
 */
package session;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed read of a screen's remote config; the screen keeps its current state.
 */
public final class ConfigErrorConsumer implements Consumer<Throwable> {
    public final int kind;
    public final Object screen;

    public ConfigErrorConsumer(int kind, Object screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void accept(Throwable error) {
        // screen must be non-null, because its class is read for the message.
        Log.w("ConfigErrorConsumer", "Remote config unavailable for " + screen.getClass().getSimpleName(), error);
    }
}
