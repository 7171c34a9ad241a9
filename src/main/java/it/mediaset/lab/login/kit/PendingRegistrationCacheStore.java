package it.mediaset.lab.login.kit;

import android.content.Context;
import android.content.SharedPreferences;

import consent.CacheReadCallable;

import io.reactivex.Single;
import io.reactivex.internal.operators.completable.h_2;

import it.mediaset.lab.login.kit.model.PendingRegistrationCache;
import it.mediaset.lab.sdk.internal.auth.PreferenceStore;

import store.CacheWriteCallable;

/**
 * Stores the pending registration under the "verifyLoginCache" key, the same key its clear step
 * removes.
 */
public final class PendingRegistrationCacheStore extends PreferenceStore<PendingRegistrationCache> {
    public static final int VERSION = 0;

    @Override
    public final boolean hasValue(SharedPreferences sharedPreferences) {
        // Presence of the string is enough here; an unparsable value still counts as present.
        return sharedPreferences.getString("verifyLoginCache", null) != null;
    }

    @Override
    public final boolean isValid(PendingRegistrationCache pendingRegistrationCache) {
        // Any non-null cache is valid; its contents are not checked.
        return pendingRegistrationCache != null;
    }

    @Override
    public final h_2 write(SharedPreferences.Editor editor, PendingRegistrationCache pendingRegistrationCache) {
        return new h_2(new CacheWriteCallable(this, editor, pendingRegistrationCache, 1));
    }

    @Override
    public final Single<PendingRegistrationCache> read(SharedPreferences sharedPreferences) {
        // An exception while building the read source is turned into an error Single, so callers
        // always get a Single back.
        try {
            return new io.reactivex.internal.operators.single.r_2<>(new CacheReadCallable(1, this, sharedPreferences));
        } catch (Exception e) {
            return Single.f(e);
        }
    }

    @Override
    public final h_2 clear(SharedPreferences.Editor editor) {
        return new h_2(new ClearVerifyLoginCacheCallable(editor));
    }

    protected PendingRegistrationCacheStore() {
        super((Context) null, (String) null);
    }
}
