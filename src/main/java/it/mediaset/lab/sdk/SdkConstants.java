/*
 * Static helpers that describe the app and device and shape strings. They cover package lists,
 * labels and versions read from the PackageManager, a user agent, hashing, text casing, color
 * normalizing, and an OkHttp call wrapped as a Single. resolveConfig gathers the app values into
 * one map by calling the same helpers.
 */
package it.mediaset.lab.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Single;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import requests.CallOnSubscribe;

public final class SdkConstants {
    /**
     * Arrays.asList gives a fixed-size list: its entries can be replaced, but none can be added or
     * removed.
     */
    public static final List<String> vodAppPackages = Arrays.asList("it.fabbricadigitale.android.videomediaset", "it.fabbricadigitale.android.videomediaset.preprod", "it.fabbricadigitale.android.videomediaset.dev", "it.mediaset.lab.sdk.sample");
    /**
     * The header keys the advertising id lookup knows; callers read it beside the lookup map,
     * which is keyed by these names. No key is registered by default.
     */
    public static final List<String> keys = java.util.Collections.emptyList();
    /** The same header keys under the names the analytics kit and the session code read. */
    public static final List<String> names = keys;
    public static final List<String> KEYS = keys;
    /**
     * internalPackages refers to this same list object.
     */
    public static final List<String> tgAppPackages = Arrays.asList("it.obvara.tgcom", "it.obvara.tgcom.dev", "it.mediaset.tgcom.huawei.android", "it.mediaset.tgcom.huawei.android.dev", "it.froggymedia.sportmediaset", "it.froggymedia.sportmediaset.dev", "it.fascinopgt.android.witty", "it.fascinopgt.android.witty.dev", "it.fascinopgt.witty.dev", "it.fascinopgt.witty", "it.mediaset.tg5.android", "it.mediaset.tg5.android.dev");

    /**
     * The player kit's name for the group's own news apps (tgAppPackages): they play live, restart
     * and full content to an anonymous user; any other app refuses those without login.
     */
    public static final List<String> internalPackages = tgAppPackages;

    /**
     * The platform label sent with the ad targeting requests: "androidtv" on a TV (leanback)
     * device, "android" otherwise.
     */
    public static String platform(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK) ? "androidtv" : "android";
    }

    /**
     * Uppercases the first letter at the start of the string and after each whitespace, leaving
     * the rest as is. A non-letter does not end the wait, so "1st place" becomes "1St Place".
     * Empty or null input is returned unchanged.
     */
    public static String toTitleCase(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] charArray = str.toCharArray();
        boolean z = true;
        StringBuilder sb = new StringBuilder();
        for (char c : charArray) {
            if (z && Character.isLetter(c)) {
                c = Character.toUpperCase(c);
                z = false;
            } else if (Character.isWhitespace(c)) {
                z = true;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static String sha256Hex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            String str2 = "";
            // Each byte is masked to 0-255 and written as lowercase hex, with a leading zero
            // padding a single digit (0x0a gives "0a"), so a digest yields 64 characters.
            for (byte b : messageDigest.digest(str.getBytes(StandardCharsets.UTF_8))) {
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    str2 = str2 + '0';
                }
                str2 = str2 + hexString;
            }
            return str2;
        } catch (NoSuchAlgorithmException unused) {
            // With no SHA-256 provider, the hash is the empty string rather than an exception.
            return "";
        }
    }

    /**
     * Returns the empty string when the package name is empty or the package is not found; the
     * lookup itself uses the application info's package name.
     */
    public static String getAppLabel(Context context) {
        ApplicationInfo applicationInfo;
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        if (TextUtils.isEmpty(packageName)) {
            applicationInfo = null;
        } else {
            try {
                applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
            } catch (PackageManager.NameNotFoundException unused) {
                applicationInfo = null;
            }
        }
        return applicationInfo != null ? (String) packageManager.getApplicationLabel(applicationInfo) : "";
    }

    /**
     * The integer version code as text; "" when the package name is empty or the lookup fails.
     */
    public static String getVersionCode(Context context) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        if (!TextUtils.isEmpty(packageName)) {
            try {
                return String.valueOf(packageManager.getPackageInfo(packageName, 0).versionCode);
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        return "";
    }

    /**
     * Same lookup as getVersionCode, returning the version name.
     */
    public static String getVersionName(Context context) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        if (!TextUtils.isEmpty(packageName)) {
            try {
                return packageManager.getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        // E.g. Android 13, package com.example.app, version 2.1 and code 45 give
        // "android/13/com.example.app/2.1-45".
        return "android/" + Build.VERSION.RELEASE + "/" + context.getPackageName() + "/" + getVersionName(context) + "-" + getVersionCode(context);
    }

    public static String getDeviceModel() {
        String str = Build.MANUFACTURER;
        String str2 = Build.MODEL;
        // The check is case-sensitive. A model that already starts with the manufacturer is used
        // alone, title-cased; otherwise the title-cased manufacturer is joined to the unchanged
        // model, so "google" and "Pixel 7" give "Google Pixel 7".
        if (str2.startsWith(str)) {
            return toTitleCase(str2);
        }
        return toTitleCase(str) + " " + str2;
    }

    // Expands #RGB to #RRGGBB and reorders #RRGGBBAA to #AARRGGBB.
    public static String normalizeColor(String str) {
        // Expects a non-empty string; a missing leading # is added first, so the length checks
        // below count it.
        if (str.charAt(0) != '#') {
            str = "#".concat(str);
        }
        if (str.length() == 4) {
            // E.g. "#a1c" becomes "#aa11cc".
            str = String.valueOf(str.charAt(0)) + str.charAt(1) + str.charAt(1) + str.charAt(2) + str.charAt(2) + str.charAt(3) + str.charAt(3);
        }
        if (str.length() == 9) {
            // Moves the last two digits to the front: "#11223344" gives "#44112233". Other lengths
            // skip both rewrites.
            String str2 = "#" + str.substring(7, 9);
            if (str.charAt(0) == '#') {
                str = str.replace("#", "");
            }
            str = new StringBuilder(str2).append(str.substring(0, 6)).toString();
        }
        return str;
    }

    /**
     * Runs the request on the client, as {@link #newCallSingle}.
     */
    public static Single<Response> executeRequest(OkHttpClient httpClient, Request request) {
        return newCallSingle(httpClient, request);
    }

    /**
     * Single.create invokes CallOnSubscribe anew for each subscriber, always with the same client
     * and request.
     */
    public static Single<Response> newCallSingle(OkHttpClient httpClient, Request request) {
        CallOnSubscribe callOnSubscribe = new CallOnSubscribe(httpClient, request);
        return Single.create(callOnSubscribe);
    }

    public static String toCamelCase(String str) {
        // Each underscore and the character after it become that character in upper case:
        // "play_back_info" gives "playBackInfo". Strings without underscores are returned
        // unchanged.
        if (!str.contains("_")) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str);
        while (true) {
            int indexOf = sb.indexOf("_");
            if (indexOf > -1) {
                sb.replace(indexOf, indexOf + 2, sb.substring(indexOf + 1, indexOf + 2).toUpperCase());
            } else {
                return sb.toString();
            }
        }
    }

    /**
     * The SDK's startup config read from the app's Context: platform, app label, version code,
     * version name and user agent, by name.
     */
    public static java.util.Map<String, String> resolveConfig(Context context) {
        // A LinkedHashMap, so the entries keep their insertion order.
        java.util.Map<String, String> config = new java.util.LinkedHashMap<>();
        config.put("platform", platform(context));
        config.put("appName", getAppLabel(context));
        config.put("appVersionCode", getVersionCode(context));
        config.put("appVersionName", getVersionName(context));
        config.put("userAgent", getUserAgent(context));
        return config;
    }
}
