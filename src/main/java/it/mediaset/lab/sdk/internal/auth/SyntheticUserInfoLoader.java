/*
 * Callable that reads the stored synthetic user info JSON and its timestamp from preferences and
 * returns them as an androidx Pair; SyntheticUserInfoStore.read wraps it in a Single.
 */
package it.mediaset.lab.sdk.internal.auth;

import android.content.SharedPreferences;

import it.mediaset.lab.sdk.internal.SyntheticUserInfo;

import java.util.concurrent.Callable;

public final class SyntheticUserInfoLoader implements Callable {

    public final SyntheticUserInfoStore store;
    public final SharedPreferences preferences;

    public SyntheticUserInfoLoader(SyntheticUserInfoStore store, SharedPreferences preferences) {
        this.store = store;
        this.preferences = preferences;
    }

    @Override
    public final Object call() throws Exception {
        SyntheticUserInfo syntheticUserInfo = null;
        String js = this.preferences.getString("syntheticUserInfo", null);
        // A missing timestamp reads as 0, so a stored JSON without a timestamp still yields a
        // pair.
        Long timestamp = this.preferences.getLong("syntheticUserInfoTimestamp", 0L);
        if (js != null) {
            syntheticUserInfo = (SyntheticUserInfo) store.gson.fromJson(js, SyntheticUserInfo.class);
            return new androidx.core.util.Pair<>(syntheticUserInfo, timestamp);
        }
        // With no stored JSON the callable throws, so the Single built from it fails rather than
        // emitting a pair holding null.
        throw new Exception("Empty syntheticUserInfo");
    }
}
