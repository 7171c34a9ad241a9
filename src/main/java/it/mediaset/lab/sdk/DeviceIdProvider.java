/*
 * Reads the stored device identity from the "rti-lab-device-id" preferences, which DeviceIdSaver
 * writes. DispatchFunction caches the resulting Single in cachedDeviceInfo, and uses isEmpty and
 * withSourceName to decide whether to build a new identity.
 */
package it.mediaset.lab.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.reactivex.Single;

public final class DeviceIdProvider {
    public static DeviceIdProvider instance;
    public final Context context;
    public volatile SharedPreferences preferences;
    public volatile Single<AndroidIdData> cachedDeviceInfo;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    /**
     * Prepends the prefix to the Android id and stamps the current time, keeping the other fields;
     * e.g. prefix "x-" and id "42" give "x-42".
     */
    public static AndroidIdData withSourceName(AndroidIdData androidIdInfo, String str) {
        return AndroidIdInfo.of(new StringBuilder(str).append(androidIdInfo.androidId).toString(), androidIdInfo.applicationName, System.currentTimeMillis(), androidIdInfo.sourcePackageId, androidIdInfo.sourceVersionName, androidIdInfo.sourceVersionCode);
    }

    public static boolean isEmpty(AndroidIdData androidIdInfo) {
        // Counts as empty when the id is missing, or when all four source fields are empty; a
        // fresh store reads a null id, so it counts as empty.
        return TextUtils.isEmpty(androidIdInfo.androidId) || !(!TextUtils.isEmpty(androidIdInfo.sourcePackageId) || !TextUtils.isEmpty(androidIdInfo.applicationName) || !TextUtils.isEmpty(androidIdInfo.sourceVersionCode) || !TextUtils.isEmpty(androidIdInfo.sourceVersionName));
    }

    public final AndroidIdData loadDeviceInfo() {
        if (this.preferences == null) {
            synchronized (this) {
                if (this.preferences == null) {
                    this.preferences = this.context.getSharedPreferences("rti-lab-device-id", 0);
                }
            }
        }
        SharedPreferences sharedPreferences = this.preferences;
        return AndroidIdInfo.of(sharedPreferences.getString("deviceId", null), sharedPreferences.getString("sourceApplicationName", null), Long.valueOf(sharedPreferences.getLong("timestamp", -1L)), sharedPreferences.getString("sourcePackageId", ""), sharedPreferences.getString("sourceVersionName", ""), sharedPreferences.getString("sourceVersionCode", ""));
    }
}
