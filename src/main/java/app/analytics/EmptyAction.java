/*
 * No-op RxJava completion action: run() does nothing observable.
 */
package app.analytics;

import io.reactivex.functions.Action;

public final class EmptyAction implements Action {
    public EmptyAction() {
    }

    @Override
    public final void run() {
        int code = AuthStateManager.DEFAULT_CODE;
    }
}
