/*
 * A no-argument Kotlin callback that signals completion on the stored CompletableEmitter, so a
 * Kotlin completion hook can end an RxJava Completable.
 */
package it.mediaset.lab.analytics.kit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import io.reactivex.CompletableEmitter;

public final class CompletionAction implements Function0<Unit> {

    public final WelredorTracker tracker;
    public final CompletableEmitter emitter;

    public CompletionAction(WelredorTracker welredorTracker, CompletableEmitter emitter) {
        this.tracker = welredorTracker;
        this.emitter = emitter;
    }

    @Override
    public final Unit invoke() {
        // Returning Unit satisfies the Kotlin Function0 contract.
        this.emitter.onComplete();
        return Unit.INSTANCE;
    }
}
