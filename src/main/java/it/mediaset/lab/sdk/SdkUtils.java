/*
 * Builds device, app and SDK descriptor strings from Android's Build constants, the package
 * manager and the resource configuration. getUserAgent joins three parts: app name and version
 * code, a parenthesised Android version and device segment, and the SDK info string. The SDK info
 * string itself combines platform type, package name, version name and version code. Package
 * lookups return an empty string instead of throwing when the package cannot be found.
 */
package it.mediaset.lab.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

public class SdkUtils {

    /**
     * Avoids repeating the maker: manufacturer "acme" with model "acme X1" gives "Acme X1", while
     * model "X1" gives "Acme X1". The prefix test is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        return model.startsWith(manufacturer) ?
        capitalize(model) : capitalize(manufacturer) + " " + model;
    }

    /* Capitalize the first letter of each word */
    private static String capitalize(String s) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        // capitalizeNext stays set across non-letters until a letter arrives, and only whitespace
        // sets it again, so "1st run" becomes "1St Run".
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    public static String getAppNameAndVersionCode(Context c) {
        return getAppName(c) + "/" + getAppVersionCode(c);
    }

    public static String getAppName(Context c) {
        String packageName = c.getPackageName();
        PackageManager p = c.getPackageManager();
        ApplicationInfo appInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                appInfo = p.getApplicationInfo(c.getApplicationInfo().packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // The label is empty when the package name is empty or the lookup failed.
        return (String) (appInfo != null ? p.getApplicationLabel(appInfo) : "");
    }

    public static String getAppVersionName(Context c) {
        String packageName = c.getPackageName();
        PackageManager p = c.getPackageManager();
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo pInfo = p.getPackageInfo(packageName, 0);
                return pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return "";
    }

    public static String getAppVersionCode(Context c) {
        String packageName = c.getPackageName();
        PackageManager p = c.getPackageManager();
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo pInfo = p.getPackageInfo(packageName, 0);
                return String.valueOf(pInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return "";
    }

    public static String getAndroidVersionAndDeviceName(Context c) {
        StringBuilder builder = new StringBuilder();
        // The leading and trailing spaces let this segment sit between the app part and the SDK
        // part in getUserAgent.
        builder.append(" (Linux;Android ").append(Build.VERSION.RELEASE);

        String deviceName = getDeviceName();
        if (!TextUtils.isEmpty(deviceName)) {
            builder.append("; ").append(deviceName);
        }

        if (!TextUtils.isEmpty(Build.ID)) {
            builder.append(" Build/").append(Build.ID);
        }

        builder.append(") ");
        return builder.toString();
    }

    public static String getUserAgent(Context c) {
        // %-20s left-justifies the SDK info and pads it with spaces to at least 20 characters;
        // longer values are not truncated.
        return getAppNameAndVersionCode(c)
                + getAndroidVersionAndDeviceName(c) +
                String.format("%-20s", getSdkInfo(c));
    }

    public static String getSdkInfo(Context c) {
        return "RTILabSDK/0.27.5;" +
                getPlatformType(c)  + ";" +
                getPackageNameAndVersionName(c) + ";" +
                getAppVersionCode(c);
    }

    public static String getPackageNameAndVersionName(Context c) {
        return c.getPackageName() + ";" +
                getAppVersionName(c);
    }

    public static String getPlatformType(Context c) {
        // The mask keeps only the screen-size bits, so LARGE and XLARGE both count as tablet.
        int screenSize = c.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet-app" : "smartphone-app";
    }

    public static String getServerSideIdentifier(Context context, String partnerId) {
        final StringBuilder ssid = new StringBuilder();
        // The identifier is appended in the success callback and read as soon as subscribe
        // returns. It reads "partnerId:deviceId" only when the device id is emitted during
        // subscribe; otherwise the result is empty.
        RtiLabSdk.fetchAndroidIdData(context).subscribe(deviceId -> {
            ssid.append(partnerId);
            ssid.append(":");
            ssid.append(deviceId);
        });
        return ssid.toString();
    }
}
