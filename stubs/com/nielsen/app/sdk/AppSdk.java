// Stand-in for the Nielsen App SDK's AppSdk (com.nielsen.app.sdk, not served): it checks the app
// info it is given (appid and sfcode are needed) and measures nothing; the playback and metadata
// calls are accepted and dropped.
package com.nielsen.app.sdk;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class AppSdk {
    private final boolean valid;

    /**
     * The notifier is ignored here, so no event ever reaches it.
     */
    public AppSdk(Context context, JSONObject appInfo, IAppNotifier notifier) {
        valid = context != null && appInfo != null
                && !TextUtils.isEmpty(appInfo.optString("appid")) && !TextUtils.isEmpty(appInfo.optString("sfcode"));
    }

    /**
     * Fixed here, while the Nielsen SDK gives its meter's version.
     */
    public static String getMeterVersion() {
        return "stand-in";
    }

    public boolean isValid() {
        return valid;
    }

    public void appInForeground(Context context) {
    }

    public void appInBackground(Context context) {
    }

    public void play(JSONObject channelInfo) {
    }

    public void loadMetadata(JSONObject metadata) {
    }

    public void setPlayheadPosition(long position) {
    }

    public void sendID3(String id3) {
    }

    public void stop() {
    }

    public void end() {
    }

    /** No opt-out page is served by this stand-in. */
    public String userOptOutURLString() {
        return "";
    }
}
