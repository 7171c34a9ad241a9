/*
 * RxJava error consumer whose branch is picked by the type code given at construction; every
 * branch casts the item to Throwable, so an item of any other class throws ClassCastException.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer {

    /**
     * Branch selector for accept: 0, 1, or any other code.
     */
    public final int type;

    public ErrorHandler(int i) {
        this.type = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                Throwable th = (Throwable) obj;
                int i = PlayerViewBinder.DEFAULT_VALUE;
                return;
            case 1:
                Throwable th2 = (Throwable) obj;
                String str = PlayerView.sessionId;
                return;
            default:
                Throwable th3 = (Throwable) obj;
                String str2 = PlayerView.sessionId;
                return;
        }
    }
}
