/*
 * Consumes Throwables from RxJava streams without acting on them: each kind casts the value and at
 * most reads a static constant, so the error is dropped.
 */
package player;

import drm.license.PlaybackError;
import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerView;

public final class ErrorLogger implements Consumer {

    /**
     * Every kind expects a Throwable, and a value of another type throws ClassCastException. Kind
     * 3 and any kind outside 0 to 3 behave alike.
     */
    public final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                Throwable it = (Throwable) obj;
                int errorCode = PlaybackError.DEFAULT_ERROR_CODE;
                return;
            }
            case 1:
                Throwable it2 = (Throwable) obj;
                return;
            case 2: {
                Throwable it = (Throwable) obj;
                int i = PlayerController.INITIAL_STATE;
                return;
            }
            case 3: {
                Throwable it = (Throwable) obj;
                String str = PlayerView.sessionId;
                return;
            }
            default: {
                Throwable it = (Throwable) obj;
                String str = PlayerView.sessionId;
                return;
            }
        }
    }
}
