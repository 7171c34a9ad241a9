package session;

import java.util.concurrent.Callable;

import it.mediaset.lab.login.kit.CallableTask;

/**
 * The name the login kit's auth error recovery uses for {@link CallableTask}: with an AuthManager
 * target, a Single of the latest token state (empty when there is none), read once the recovered
 * state has been saved.
 */
@SuppressWarnings("rawtypes")
public final class SessionCallable implements Callable {
    public final CallableTask task;

    public SessionCallable(int kind, Object target) {
        this.task = new CallableTask(kind, target);
    }

    @Override
    public final Object call() {
        return task.call();
    }
}
