/*
 * Error-resume step for a Completable: apply ignores the Throwable and returns an already
 * completed Completable, so every error turns into a normal completion.
 */
package rxops;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/**
 * Kind 4: a failed optional step (the ad targeting lookup) completes instead, so what follows it
 * (the ad setup) still runs.
 */
public final class CompletionFunction implements Function<Throwable, CompletableSource> {
    public final int kind;

    public CompletionFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final CompletableSource apply(Throwable error) {
        return Completable.complete();
    }
}
