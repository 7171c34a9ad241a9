/*
 * Removes the "verifyLoginCache" entry through the given editor when called, and returns the
 * boolean from commit, which writes synchronously on the calling thread.
 */
package it.mediaset.lab.login.kit;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class ClearVerifyLoginCacheCallable implements Callable {
    public final SharedPreferences.Editor getInput;

    public ClearVerifyLoginCacheCallable(SharedPreferences.Editor editor) {
        this.getInput = editor;
    }

    @Override
    public final Object call() {
        return this.getInput.remove("verifyLoginCache").commit();
    }
}
