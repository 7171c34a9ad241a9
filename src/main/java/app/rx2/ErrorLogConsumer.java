/*
 * Consumer whose kind decides how the value is read. With kind 0 the value is treated as a
 * Throwable and its message is read. With any other kind it is cast to a Disposable. Neither
 * branch stores or passes on a value.
 */
package app.rx2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import it.obvara.tg5.service.alarm.BootCompletedReceiver;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;

public final class ErrorLogConsumer implements Consumer {

    public final int kind;

    public ErrorLogConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        if (i != 0) {
            // A value of the wrong type for its kind fails this cast with ClassCastException.
            Disposable disposable = (Disposable) obj;
            int idleState = AuthManager2.IDLE_STATE;
            return;
        }
        Throwable error = (Throwable) obj;
        int level = BootCompletedReceiver.LOG_LEVEL;
        error.getMessage();
    }
}
