package it.mediaset.lab.analytics.kit;

import common.Unit;
import functions.Function0;
import io.reactivex.CompletableEmitter;

/**
 * Callback that completes the wrapped Completable emitter. It returns Unit so it fits the
 * Function0 callback API.
 */
public final class CompletionAction implements Function0<Unit> {

    public final WelredorTracker tracker;
    public final CompletableEmitter emitter;

    public CompletionAction(WelredorTracker welredorTracker, io.reactivex.internal.operators.completable.b_2.a_2 emitter) {
        this.tracker = welredorTracker;
        this.emitter = emitter;
    }

    @Override
    public final Unit invoke() {
        ((io.reactivex.internal.operators.completable.b_2.a_2) this.emitter).a();
        return Unit.INSTANCE;
    }
}
