/*
 * Error consumer whose only effect is a warning in the Android log naming the screen's class, with
 * the throwable attached.
 */
package ui;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs a failure of a screen's loading chain as it passes; the chain's own error handler decides
 * what the user sees.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public final int kind;
    public final Object screen;

    public ErrorHandler(int kind, Object screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void accept(Throwable error) {
        // screen must not be null, because its simple class name is what identifies the screen in
        // the log.
        Log.w("ErrorHandler", "Loading failed in " + screen.getClass().getSimpleName(), error);
    }
}
