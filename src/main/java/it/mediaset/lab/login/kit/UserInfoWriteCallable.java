/*
 * Serialises an RTILabUserWithInfo with the store's Gson through
 * LoginKitUtils.generateUserWithInfoJson and writes it under "user". It runs as the Completable
 * returned by UserInfoCacheStore.write.
 */
package it.mediaset.lab.login.kit;

import android.content.SharedPreferences;

import it.mediaset.lab.login.kit.internal.LoginKitUtils;
import it.mediaset.lab.login.kit.model.RTILabUserWithInfo;

import java.util.concurrent.Callable;

public final class UserInfoWriteCallable implements Callable {
    public final UserInfoCacheStore store;
    public final SharedPreferences.Editor editor;
    public final RTILabUserWithInfo value;

    public UserInfoWriteCallable(UserInfoCacheStore store, SharedPreferences.Editor editor, RTILabUserWithInfo value) {
        this.store = store;
        this.editor = editor;
        this.value = value;
    }

    @Override
    public final Object call() {
        String generateUserWithInfoJson = LoginKitUtils.generateUserWithInfoJson(this.store.gson, this.value);
        // commit writes synchronously on the subscribing thread; its boolean success becomes the
        // callable's result.
        return this.editor.putString("user", generateUserWithInfoJson).commit();
    }
}
