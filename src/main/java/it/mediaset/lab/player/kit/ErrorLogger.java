package it.mediaset.lab.player.kit;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.internal.auth.AuthSession;

public final class ErrorLogger implements Consumer<Object>, Action {
    public final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
    }

    /**
     * The completion step of a load or watchlist call whose errors go to another consumer
     * (BranchConsumer's restart, app.ui.ActionConsumer's removal): nothing to do on success.
     */
    public ErrorLogger() {
        this(-1);
    }

    @Override
    public final void run() {
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    Throwable throwable = (Throwable) o;
                    int level = PlayerController.INITIAL_STATE;
                    return;
                }
            default:
                {
                    Throwable throwable = (Throwable) o;
                    int level = AuthSession.DEFAULT_VALUE;
                    return;
                }
        }
    }
}
