/*
 * Wraps one SharedPreferences edit as a Callable, so that removing the stored "user" entry can run
 * on a worker thread.
 */
package ads;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * Clears a preference store's entry: kind 1, the one callers use, removes the cached user with
 * info ("user", where UserInfoWriteCallable writes it) and commits synchronously, returning whether
 * the commit succeeded.
 */
public final class AdCallback implements Callable<Boolean> {
    public final int kind;
    public final SharedPreferences.Editor editor;

    public AdCallback(int kind, SharedPreferences.Editor editor) {
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public final Boolean call() {
        // commit writes synchronously and returns false when the write fails, and that becomes
        // call's result; every call does the same work whatever kind holds.
        return editor.remove("user").commit();
    }
}
