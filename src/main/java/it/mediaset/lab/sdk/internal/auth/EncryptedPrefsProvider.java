/*
 * Opens named SharedPreferences files encrypted under an AES-256-GCM master key and caches one
 * instance per name. getPreferences checks the synchronized cache. On a miss it takes the instance
 * lock, checks again and builds the file through createPreferences, which tries createEncrypted up
 * to three times. If all three attempts fail, it deletes the file and the master key and tries
 * once more, and only then hands back a plain private file of the same name. PreferenceStore
 * creates the single shared instance in the static field on first use.
 */
package it.mediaset.lab.sdk.internal.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EncryptedPrefsProvider {

    public static EncryptedPrefsProvider instance;

    public final Map<String, SharedPreferences> preferencesCache = Collections.synchronizedMap(new HashMap<>());

    public final synchronized SharedPreferences createPreferences(Context context, String prefsName) {
        SharedPreferences sp = null;
        // The loop stops at the first non-null result, because createEncrypted returns null on any
        // security or I/O failure instead of throwing.
        for (int i = 0; i < 3 && sp == null; i++) {
            sp = createEncrypted(context, prefsName);
        }
        if (sp == null) {
            // Encrypted preferences could not be opened: drop the file and the master key, then retry once
            context.deleteSharedPreferences(prefsName);
            preferencesCache.remove(prefsName);
            try {
                // The master key entry is deleted from the Android keystore so the retry below
                // builds a new key; any failure here is ignored and the retry still runs.
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                keyStore.deleteEntry("_androidx_security_master_key_");
                // Every cached file was encrypted with the deleted key, so the whole cache is
                // dropped, not just this name.
                preferencesCache.clear();
            } catch (Exception ignored) {
            }
            sp = createEncrypted(context, prefsName);
        }
        // When even the last attempt fails, an unencrypted private file of the same name is
        // returned, so callers always get preferences back.
        return sp == null ? context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) : sp;
    }

    public final SharedPreferences getPreferences(Context context, String prefsName) {
        // The first read skips the lock on a hit; the second, under the lock, keeps two threads
        // from both building the same file.
        if (preferencesCache.get(prefsName) == null) {
            synchronized (this) {
                if (preferencesCache.get(prefsName) == null) {
                    preferencesCache.put(prefsName, createPreferences(context, prefsName));
                }
            }
        }
        return preferencesCache.get(prefsName);
    }

    public final synchronized SharedPreferences createEncrypted(Context context, String prefsName) {
        SharedPreferences encryptedSharedPreferences = null;
        try {
            MasterKey.Builder builder = new MasterKey.Builder(context);
            builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            encryptedSharedPreferences = EncryptedSharedPreferences.create(context, prefsName, builder.build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException ignored) {
        }
        return encryptedSharedPreferences;
    }

}
