package it.mediaset.lab.login.kit;

import ads.AdCallback;

import android.content.Context;
import android.content.SharedPreferences;

import consent.UserReadCallable;

import io.reactivex.Single;
import io.reactivex.internal.operators.completable.h_2;

import it.mediaset.lab.login.kit.model.RTILabUserWithInfo;
import it.mediaset.lab.sdk.internal.auth.PreferenceStore;

/**
 * Stores the user with info under the "user" key.
 */
public final class UserInfoCacheStore extends PreferenceStore<RTILabUserWithInfo> {
    public static final int VERSION = 0;

    @Override
    public final boolean hasValue(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("user", null) != null;
    }

    @Override
    public final boolean isValid(RTILabUserWithInfo rTILabUserWithInfo) {
        // Valid only when the value and its user are both non-null.
        return (rTILabUserWithInfo == null || rTILabUserWithInfo.user() == null) ? false : true;
    }

    @Override
    public final h_2 write(SharedPreferences.Editor editor, RTILabUserWithInfo rTILabUserWithInfo) {
        return new h_2(new UserInfoWriteCallable(this, editor, rTILabUserWithInfo));
    }

    @Override
    public final Single<RTILabUserWithInfo> read(SharedPreferences sharedPreferences) {
        // An exception while building the read source becomes an error Single instead of being
        // thrown.
        try {
            return new io.reactivex.internal.operators.single.r_2<>(new UserReadCallable(1, this, sharedPreferences));
        } catch (Exception e) {
            return Single.f(e);
        }
    }

    @Override
    public final h_2 clear(SharedPreferences.Editor editor) {
        return new h_2(new AdCallback(1, editor));
    }

    protected UserInfoCacheStore() {
        super((Context) null, (String) null);
    }
}
