/*
 * Adapts a PreferenceStore to an RxJava Consumer: each value that accept receives goes to
 * saveStored, and the calling thread waits on the returned Completable. blockingAwait rethrows a
 * failed save out of accept, so the stream calling this consumer sees the error.
 */
package it.mediaset.lab.login.kit;

import android.content.SharedPreferences;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.sdk.internal.auth.PreferenceStore;

/**
 * Kind 1: a value read back from an older preference file (source) is written to the store, so
 * later reads of the store find it.
 */
public final class PreferencesFunction implements Consumer<Object> {
    public final int kind;
    public final PreferenceStore store;
    public final SharedPreferences source;

    public PreferencesFunction(int kind, PreferenceStore store, SharedPreferences source) {
        this.kind = kind;
        this.store = store;
        this.source = source;
    }

    @Override
    public final void accept(Object value) {
        // saveStored writes on subscription with synchronous steps, so the wait ends at once.
        store.saveStored(value).blockingAwait();
    }
}
