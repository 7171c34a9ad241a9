/*
 * Handles stream errors by kind: kind 1 passes the throwable to SegmentationProvider.ignoreError,
 * kind 0 only reads its message, and other kinds do nothing.
 */
package app.reactive;

import io.reactivex.functions.Consumer;
import it.mediaset.lab.login.kit.internal.SegmentationProvider;

public final class ErrorConsumer implements Consumer {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0:
                ((Throwable) arg).getMessage();
                break;
            case 1:
                SegmentationProvider.ignoreError((Throwable) arg);
                break;
            case 2:
                break;
            default:
                break;
        }
    }
}
