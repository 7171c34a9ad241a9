/*
 * Caches one RTILabUserWithInfo under the "user" key through the PreferenceStore base. Writing
 * serialises through UserInfoWriteCallable, reading goes through UserReadCallable, and clearing
 * wraps AdCallback kind 1 on the editor. All three are returned as deferred Rx types that act only
 * on subscription.
 */
package it.mediaset.lab.login.kit;

import ads.AdCallback;

import android.content.Context;
import android.content.SharedPreferences;

import consent.UserReadCallable;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.login.kit.model.RTILabUserWithInfo;
import it.mediaset.lab.sdk.internal.auth.PreferenceStore;

public final class UserInfoCacheStore extends PreferenceStore<RTILabUserWithInfo> {
    public static final int VERSION = 0;

    @Override
    public final boolean hasValue(SharedPreferences sharedPreferences) {
        // Any stored "user" string counts as present, without being parsed.
        return sharedPreferences.getString("user", null) != null;
    }

    @Override
    public final boolean isValid(RTILabUserWithInfo rTILabUserWithInfo) {
        // A wrapper whose user() is null is invalid, so only a cache that holds a user is
        // accepted.
        return (rTILabUserWithInfo == null || rTILabUserWithInfo.user() == null) ? false : true;
    }

    @Override
    public final Completable write(SharedPreferences.Editor editor, Object rTILabUserWithInfo) {
        return Completable.fromCallable(new UserInfoWriteCallable(this, editor, (RTILabUserWithInfo) rTILabUserWithInfo));
    }

    @Override
    public final Single<RTILabUserWithInfo> read(SharedPreferences sharedPreferences) {
        try {
            return Single.fromCallable(new UserReadCallable(1, this, sharedPreferences));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    @Override
    public final Completable clear(SharedPreferences.Editor editor) {
        return Completable.fromCallable(new AdCallback(1, editor));
    }

    public UserInfoCacheStore(Context context, Gson gson) {
        super(context, gson);
    }
}
