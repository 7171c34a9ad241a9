/*
 * Consumes values from RxJava streams without acting on them: each kind casts the value to the
 * type it expects and reads a static constant, so the stream's error or subscription is dropped.
 */
package player;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.core.player.PlayerService;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.internal.auth.AuthSession;

public final class ErrorConsumer implements Consumer {
    /**
     * Kinds 0 to 2 expect a Throwable and any other kind expects a Disposable; a value of another
     * type throws ClassCastException.
     */
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                Throwable it = (Throwable) obj;
                int jniInstance = PlayerService.DEFAULT_REQUEST_CODE;
                return;
            }
            case 1: {
                Throwable it = (Throwable) obj;
                int i = PlayerController.INITIAL_STATE;
                return;
            }
            case 2: {
                Throwable it = (Throwable) obj;
                String str = PlayerView.sessionId;
                return;
            }
            default: {
                io.reactivex.disposables.Disposable it = (io.reactivex.disposables.Disposable) obj;
                int i = AuthSession.DEFAULT_VALUE;
                return;
            }
        }
    }
}
