package reactive;

import io.reactivex.functions.Action;

import it.mediaset.lab.login.kit.ActionTask;

/**
 * The name the login kit's stored-info clearing uses for its completion step: the login kit's
 * {@link ActionTask} (kinds other than 0 only mark the end of the step).
 */
public final class CompletionAction implements Action {
    public final ActionTask task;

    public CompletionAction(int kind) {
        this.task = new ActionTask(kind);
    }

    @Override
    public final void run() throws Exception {
        task.run();
    }
}
