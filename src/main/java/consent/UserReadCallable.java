/*
 * Deserialises the "user" SharedPreferences entry with the store's Gson each time it is called.
 */
package consent;

import android.content.SharedPreferences;

import it.mediaset.lab.login.kit.UserInfoCacheStore;
import it.mediaset.lab.login.kit.model.RTILabUserWithInfo;

import java.util.concurrent.Callable;

/**
 * Reads the user with info that the login kit's store keeps as JSON under "user"; kind 1 is the
 * only read its caller makes.
 */
public final class UserReadCallable implements Callable<RTILabUserWithInfo> {
    public final int kind;
    public final UserInfoCacheStore store;
    public final SharedPreferences preferences;

    public UserReadCallable(int kind, UserInfoCacheStore store, SharedPreferences preferences) {
        this.kind = kind;
        this.store = store;
        this.preferences = preferences;
    }

    /**
     * Nothing is cached between calls, so each read reflects the latest stored JSON.
     */
    @Override
    public final RTILabUserWithInfo call() {
        // A missing entry gives a null string and so a null user. Malformed JSON throws
        // JsonSyntaxException out of call.
        return store.gson.fromJson(preferences.getString("user", null), RTILabUserWithInfo.class);
    }
}
