/*
 * Stores one PendingRegistrationCache under the "verifyLoginCache" key through the PreferenceStore
 * base. Each operation is returned as a deferred Rx type: writing uses CacheWriteCallable, reading
 * uses CacheReadCallable, and clearing uses ClearVerifyLoginCacheCallable on the same key.
 */
package it.mediaset.lab.login.kit;

import android.content.Context;
import android.content.SharedPreferences;

import consent.CacheReadCallable;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.login.kit.model.PendingRegistrationCache;
import it.mediaset.lab.sdk.internal.auth.PreferenceStore;

import store.CacheWriteCallable;

public final class PendingRegistrationCacheStore extends PreferenceStore<PendingRegistrationCache> {
    public static final int VERSION = 0;

    @Override
    public final boolean hasValue(SharedPreferences sharedPreferences) {
        // Any stored string counts as present; it is not parsed, so a value that would fail to
        // read still counts.
        return sharedPreferences.getString("verifyLoginCache", null) != null;
    }

    @Override
    public final boolean isValid(PendingRegistrationCache pendingRegistrationCache) {
        // Any non-null cache is accepted; none of its fields are inspected.
        return pendingRegistrationCache != null;
    }

    @Override
    public final Completable write(SharedPreferences.Editor editor, Object pendingRegistrationCache) {
        return Completable.fromCallable(new CacheWriteCallable(this, editor, (PendingRegistrationCache) pendingRegistrationCache, 1));
    }

    @Override
    public final Single<PendingRegistrationCache> read(SharedPreferences sharedPreferences) {
        try {
            // fromCallable defers the read until subscription, so a failing read reaches the
            // subscriber as the Single's error.
            return Single.fromCallable(new CacheReadCallable(1, this, sharedPreferences));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    @Override
    public final Completable clear(SharedPreferences.Editor editor) {
        return Completable.fromCallable(new ClearVerifyLoginCacheCallable(editor));
    }

    public PendingRegistrationCacheStore(Context context, Gson gson) {
        super(context, gson);
    }
}
