/*
 * Saves a pending registration synchronously when called. It is serialised with the store's Gson,
 * and the result is whether the commit succeeded.
 */
package store;

import android.content.SharedPreferences;

import it.mediaset.lab.login.kit.PendingRegistrationCacheStore;
import it.mediaset.lab.login.kit.internal.LoginKitUtils;
import it.mediaset.lab.login.kit.model.PendingRegistrationCache;

import java.util.concurrent.Callable;

/**
 * Writes the pending registration as JSON under "verifyLoginCache" and commits; kind 1 is the
 * only write its caller makes.
 */
public final class CacheWriteCallable implements Callable<Boolean> {
    public final PendingRegistrationCacheStore store;
    public final SharedPreferences.Editor editor;
    public final PendingRegistrationCache value;
    public final int kind;

    public CacheWriteCallable(PendingRegistrationCacheStore store, SharedPreferences.Editor editor, PendingRegistrationCache value, int kind) {
        this.store = store;
        this.editor = editor;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Boolean call() {
        // commit, unlike apply, writes before returning, so the Boolean tells the caller whether
        // the value was stored. Any other edits pending on the same editor are committed with it.
        return editor.putString("verifyLoginCache", LoginKitUtils.generatePendingRegistrationCache(store.gson, value)).commit();
    }
}
