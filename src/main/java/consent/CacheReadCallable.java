/*
 * Deserialises one SharedPreferences entry with the store's Gson each time it is called.
 */
package consent;

import android.content.SharedPreferences;

import it.mediaset.lab.login.kit.PendingRegistrationCacheStore;
import it.mediaset.lab.login.kit.model.PendingRegistrationCache;

import java.util.concurrent.Callable;

/**
 * Reads the pending registration that the login kit's store keeps as JSON under
 * "verifyLoginCache"; kind 1 is the only read its caller makes.
 */
public final class CacheReadCallable implements Callable<PendingRegistrationCache> {
    public final int kind;
    public final PendingRegistrationCacheStore store;
    public final SharedPreferences preferences;

    public CacheReadCallable(int kind, PendingRegistrationCacheStore store, SharedPreferences preferences) {
        this.kind = kind;
        this.store = store;
        this.preferences = preferences;
    }

    /**
     * Nothing is cached: every call reads the preference again and so sees the latest write.
     */
    @Override
    public final PendingRegistrationCache call() {
        // An absent key yields a null string, which Gson turns into a null result. Malformed JSON
        // throws JsonSyntaxException out of call.
        return store.gson.fromJson(preferences.getString("verifyLoginCache", null), PendingRegistrationCache.class);
    }
}
