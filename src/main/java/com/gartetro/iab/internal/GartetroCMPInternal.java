/*
 * The static store behind the CMP. After initialize supplies a context, it keeps the preferences
 * and flags in one private SharedPreferences file, passes consent strings to the current
 * CMPStorage and tells the registered listeners when consent is saved or cleared. Every preference
 * accessor needs initialize to have run first, or prefs() throws.
 */
package com.gartetro.iab.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.gartetro.iab.GartetroCMP;
import com.gartetro.iab.GartetroCMPChangeListener;
import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.internal.data.Preferences;
import com.gartetro.iab.storage.CMPStorage;
import com.gartetro.iab.storage.CMPStorageV1;
import com.gartetro.iab.storage.CMPStorageV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The CMP's own state: the saved preferences JSON, the pending accept/reject flags, whether the
 * notice was shown, and the change listeners.
 */
public final class GartetroCMPInternal {

    private static final String PREFS_NAME = "gartetro_iab";
    private static final String KEY_PREFERENCES = "preferences_json";
    private static final String KEY_CONSENT_SHOWN = "consent_shown";
    /**
     * Each task gets its own key: for example, the name "accept" is stored as
     * "pending_task_accept".
     */
    private static final String KEY_PENDING_PREFIX = "pending_task_";

    /**
     * Held as the application context, so this static field does not keep an activity alive.
     */
    private static Context context;
    private static final List<GartetroCMPChangeListener> listeners = new ArrayList<>();

    private GartetroCMPInternal() {
    }

    public static void initialize(Context context) {
        GartetroCMPInternal.context = context.getApplicationContext();
    }

    /**
     * The CMP's JSON configuration ("tcfVersion", "perPurposeConsent", "invalidateConsentBefore",
     * "expireAfter", ...), or null without a config.
     */
    public static String getJsonConfig(GartetroCMPConfig config) {
        return config == null ? null : config.getJsonContent();
    }

    public static boolean getPendingTask(String name) {
        return prefs().getBoolean(KEY_PENDING_PREFIX + name, false);
    }

    public static void setPendingTask(String name, boolean pending) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the change.
        prefs().edit().putBoolean(KEY_PENDING_PREFIX + name, pending).apply();
    }

    public static boolean getConsentShown() {
        return prefs().getBoolean(KEY_CONSENT_SHOWN, false);
    }

    public static void setConsentShown(boolean shown) {
        prefs().edit().putBoolean(KEY_CONSENT_SHOWN, shown).apply();
    }

    public static String getPreferencesJson() {
        return prefs().getString(KEY_PREFERENCES, null);
    }

    /**
     * A stored empty string counts as no preferences, the same as a missing key.
     */
    public static boolean hasPreferencesJson() {
        String json = getPreferencesJson();
        return json != null && !json.isEmpty();
    }

    /**
     * @return the saved preferences, or null when none are saved or they can't be read
     */
    public static Preferences getPreferencesObj() {
        if (!hasPreferencesJson()) {
            return null;
        }
        try {
            return Preferences.fromJson(getPreferencesJson());
        } catch (JSONException e) {
            Log.e(GartetroCMP.TAG, "Unreadable preferences", e);
            return null;
        }
    }

    public static void savePreferences(Preferences preferences) {
        try {
            // If toJson throws, nothing is written and the preferences saved earlier stay.
            prefs().edit().putString(KEY_PREFERENCES, preferences.toJson()).apply();
        } catch (JSONException e) {
            Log.e(GartetroCMP.TAG, "Unable to save the preferences", e);
        }
    }

    /**
     * Saves a consent string given by the consent screen, and tells the listeners.
     */
    public static void saveConsent(String consentString, long timestamp) {
        CMPStorage storage = GartetroCMP.getStorage();
        // Without a storage the consent is dropped and no listener is told.
        if (storage == null) {
            return;
        }
        storage.setConsentString(consentString);
        storage.setConsentTimestamp(timestamp);
        // Listeners run only after both the string and the timestamp are set, so they read a
        // complete pair.
        notifyConsentChanged();
    }

    /**
     * Removes the saved choice of both TCF versions and the pending tasks, so a task still queued
     * finds nothing to finish.
     */
    public static void clearData() {
        // Unlike the accessors, a call before initialize returns quietly instead of throwing.
        if (context == null) {
            return;
        }
        // This clears every key in this file: the preferences, the shown flag and all pending
        // tasks. The configuration cache uses its own file and survives.
        prefs().edit().clear().apply();
        // Both storage versions are cleared, whichever one is in use.
        new CMPStorageV1(context).clear();
        new CMPStorageV2(context).clear();
        notifyConsentChanged();
    }

    public static void registerChangeListener(GartetroCMPChangeListener listener) {
        synchronized (listeners) {
            // Null and already registered listeners are ignored, so each listener is called at
            // most once per change.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void unregisterChangeListener(GartetroCMPChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static void notifyConsentChanged() {
        List<GartetroCMPChangeListener> copy;
        synchronized (listeners) {
            // Listeners are called from a copy, outside the lock, so a listener can register or
            // unregister during its callback without a ConcurrentModificationException and without
            // holding up other registrations.
            copy = new ArrayList<>(listeners);
        }
        for (GartetroCMPChangeListener listener : copy) {
            // Runs on the caller's thread; a listener that throws stops the ones after it.
            listener.onConsentChanged();
        }
    }

    private static SharedPreferences prefs() {
        if (context == null) {
            throw new IllegalStateException("GartetroCMP is not initialized");
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
