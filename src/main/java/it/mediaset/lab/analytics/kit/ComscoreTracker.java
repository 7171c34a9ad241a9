/*
 * Sets up the Comscore Analytics library once, in the constructor, and builds label maps for media
 * events. The publisher client and application name are set on the library configuration before
 * Analytics.start, so the library starts with them. ComscoreOptions holds playback flags, with
 * firstPlay true and everything else false or null at the start.
 */
package it.mediaset.lab.analytics.kit;

import android.content.Context;
import android.text.TextUtils;

import app.analytics2.AnalyticsAdTrackingEvent;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;

import java.util.HashMap;
import java.util.Map;

public final class ComscoreTracker {

    public StreamingAnalytics streamingAnalytics;
    public final HashMap labels = new HashMap<>();
    public final Map<String, String> extraParams;
    public final String clientVersion;

    public static final class ComscoreOptions {
        public boolean started = false;
        public boolean adPlaying = false;
        public boolean paused = false;
        public boolean seeking = false;
        public boolean buffering = false;
        public boolean firstPlay = true;
        public ContentMetadata metadata = null;
    }

    public ComscoreTracker(Context context, String publisherId, String applicationName, Map<String, String> extraParams, boolean debug) {
        Analytics.getConfiguration().addClient(new PublisherConfiguration.Builder().publisherId(publisherId).secureTransmission(true).build());
        Analytics.getConfiguration().setApplicationName(applicationName);
        Analytics.start(context);
        this.extraParams = extraParams;
        // The client version string is fixed in the code, and buildMetadata sends it as "name".
        this.clientVersion = String.format("android/rti-lab-sdk-v%s", "2.10.14");
    }

    /**
     * Example: null or "" gives "*null", and "abc" gives "abc".
     */
    public static String valueOrNull(String str) {
        return TextUtils.isEmpty(str) ? "*null" : str;
    }

    public final HashMap buildMetadata(AnalyticsAdTrackingEvent analyticsAdTrackingEvent) {
        HashMap hashMap = new HashMap<>();
        hashMap.put("name", this.clientVersion);
        hashMap.put("oce_bpf", "Example Streaming Service");
        hashMap.put("cs_proid", "kwp-it");
        // The check is exact and case-sensitive, so "VOD" or a missing context gives "*null".
        boolean isVod = analyticsAdTrackingEvent.getAdContext2() != null && "vod".equals(analyticsAdTrackingEvent.getAdContext2().getContentType());
        hashMap.put("oce_odt", isVod ? "vod" : "*null");
        Map<String, String> map = this.extraParams;
        // extraParams are added last, so an extra key with the same name replaces a fixed label.
        if (map != null) {
            hashMap.putAll(map);
        }
        return hashMap;
    }
}
