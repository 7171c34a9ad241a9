/*
 * Adapts a Task into a Completable. On subscribe it keeps the emitter and registers itself as the
 * task's completion listener. It then turns the task's outcome into onComplete or an error,
 * ignoring the result value.
 */
package rx.task;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.plugins.RxJavaPlugins;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completable source backed by a Task.
 */
public final class TaskToCompletable<T> implements CompletableOnSubscribe, OnCompleteListener<T> {

    /**
     * Null until subscribe runs, and replaced by each later subscribe.
     */
    public CompletableEmitter disposable;
    public final Task<T> task;

    public TaskToCompletable(Task<T> task) {
        this.task = task;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        this.disposable = emitter;
        task.addOnCompleteListener(this);
    }

    @Override
    public final void onComplete(Task<T> completedTask) {
        // An absent or disposed emitter drops the outcome without signalling anything.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            if (completedTask.isSuccessful()) {
                this.disposable.onComplete();
            } else {
                Exception exception = completedTask.getException();
                // A failed task may report no exception, so a generic one is made and an error is
                // always emitted.
                if (exception == null) {
                    exception = new Exception("Unable to complete task for unknown reason");
                }
                // tryOnError returns false when the emitter can no longer accept an error; the
                // error then goes to the global RxJava handler instead of being lost.
                if (!this.disposable.tryOnError(exception)) {
                    RxJavaPlugins.onError(exception);
                }
            }
        }
    }
}
