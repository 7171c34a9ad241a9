package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.internal.auth.AuthSession;

public final class ErrorLogger implements Consumer<Object> {
    public final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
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
