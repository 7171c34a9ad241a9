/*
 * A Kotlin error callback that passes a Throwable to the stored CompletableEmitter. tryOnError
 * returns false when the emitter is already disposed or terminated, and in that case the error
 * goes to RxJavaPlugins.
 */
package it.mediaset.lab.analytics.kit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.CompletableEmitter;
import io.reactivex.plugins.RxJavaPlugins;

public final class ErrorHandler implements Function1<Throwable, Unit> {

    public final WelredorTracker tracker;
    public final CompletableEmitter emitter;

    public ErrorHandler(WelredorTracker welredorTracker, CompletableEmitter emitter) {
        this.tracker = welredorTracker;
        this.emitter = emitter;
    }

    @Override
    public final Unit invoke(Throwable throwable) {
        Throwable error = throwable;
        // Errors the emitter can no longer deliver go to the global handler
        if (!this.emitter.tryOnError(error)) {
            RxJavaPlugins.onError(error);
        }
        return Unit.INSTANCE;
    }
}
