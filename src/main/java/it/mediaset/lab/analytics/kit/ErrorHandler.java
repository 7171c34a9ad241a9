package it.mediaset.lab.analytics.kit;

import common.Unit;
import functions.Function1;
import io.reactivex.CompletableEmitter;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Callback that passes a failure on to the Completable emitter. It always returns Unit, so the
 * error is never thrown back to the caller.
 */
public final class ErrorHandler implements Function1<Throwable, Unit> {

    public final WelredorTracker tracker;
    public final CompletableEmitter emitter;

    public ErrorHandler(WelredorTracker welredorTracker, io.reactivex.internal.operators.completable.b_2.a_2 emitter) {
        this.tracker = welredorTracker;
        this.emitter = emitter;
    }

    @Override
    public final Unit invoke(Throwable throwable) {
        Throwable error = throwable;
        // Errors the emitter can no longer deliver go to the global handler
        if (!((io.reactivex.internal.operators.completable.b_2.a_2) this.emitter).b(error)) {
            RxJavaPlugins.onError(error);
        }
        return Unit.INSTANCE;
    }
}
