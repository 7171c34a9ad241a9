/*
 * Keeps the CMP configuration as JSON in its own SharedPreferences file and relies on
 * GartetroCMPConfig's toJson and fromJson for the round trip.
 */
package com.gartetro.iab.internal.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartetro.iab.GartetroCMP;
import com.gartetro.iab.GartetroCMPConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last configuration on disk, so the CMP can be set up again after the process died.
 */
public final class Cache {

    private static final String PREFS_NAME = "gartetro_iab_cache";
    private static final String KEY_CONFIG = "config";

    private Cache() {
    }

    public static void saveConfig(Context context, GartetroCMPConfig config) {
        try {
            // On a JSON error nothing is written and the config cached earlier stays.
            prefs(context).edit().putString(KEY_CONFIG, config.toJson().toString()).apply();
        } catch (JSONException e) {
            android.util.Log.e(GartetroCMP.TAG, "Unable to cache the configuration", e);
        }
    }

    /**
     * @return the cached configuration, or null when none was saved or it can't be read
     */
    public static GartetroCMPConfig readConfig(Context context) {
        String stored = prefs(context).getString(KEY_CONFIG, null);
        if (stored == null) {
            return null;
        }
        try {
            // fromJson fills missing keys with false, 0 or null, so JSON that lacks some keys
            // still reads.
            return GartetroCMPConfig.fromJson(new JSONObject(stored));
        } catch (JSONException e) {
            // Text that can't be parsed is treated like an empty cache, with no log entry.
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is taken on every call, so any context the caller passes reads
        // the same file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
