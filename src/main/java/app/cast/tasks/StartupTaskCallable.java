package app.cast.tasks;

import io.reactivex.CompletableSource;

import java.util.concurrent.Callable;

/**
 * {@link app.sdk.StartupTaskCallable} typed as the completable factory Completable.defer takes:
 * the same kinds (kind 1 stops the cast controller's session listening), its result cast to a
 * CompletableSource.
 */
public final class StartupTaskCallable implements Callable<CompletableSource> {
    private final app.sdk.StartupTaskCallable task;

    public StartupTaskCallable(int kind, Object target) {
        this.task = new app.sdk.StartupTaskCallable(kind, target);
    }

    @Override
    public CompletableSource call() {
        return (CompletableSource) task.call();
    }
}
