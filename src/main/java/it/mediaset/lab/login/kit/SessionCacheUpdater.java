/*
 * A Runnable that first makes sure the shared EncryptedPrefsProvider exists. It then passes an
 * editor for the store's encrypted preferences file to UserInfoCacheStore.clear.
 */
package it.mediaset.lab.login.kit;

import it.mediaset.lab.sdk.internal.auth.EncryptedPrefsProvider;

public final class SessionCacheUpdater implements Runnable {
    public final UserInfoCacheStore target;

    public SessionCacheUpdater(UserInfoCacheStore userInfoCacheStore) {
        this.target = userInfoCacheStore;
    }

    @Override
    public final void run() {
        UserInfoCacheStore store = this.target;
        // The provider is created on the first run and reused on later runs.
        if (EncryptedPrefsProvider.instance == null) {
            EncryptedPrefsProvider.instance = new EncryptedPrefsProvider();
        }
        store.clear(EncryptedPrefsProvider.instance.getPreferences(store.context, store.prefsName).edit());
    }
}
