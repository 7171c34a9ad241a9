/*
 * Builds the JSON metadata object for one media event and holds per-session SDK state in
 * NielsenSession. buildMetadata writes keys in several passes, and a later put replaces an earlier
 * one. So the final values for assetid, type, length, isfullepisode, program and title depend on
 * the order of the blocks. Content events and live or restart streams each get their own
 * overrides.
 */
package it.mediaset.lab.analytics.kit;

import android.content.Context;
import android.text.TextUtils;

import app.analytics2.AnalyticsAdData;
import app.analytics2.AnalyticsAdTrackingEvent;
import app.analytics2.AnalyticsContentData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContentJsonBuilder {

    /**
     * Uses the default time zone, so the same timestamp can format differently on different
     * devices.
     */
    public static final SimpleDateFormat AIR_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ITALIAN);

    public final HashMap sessions = new HashMap<>();

    public final Context context;

    public final JSONObject config;

    public static final class NielsenSession {

        public final com.nielsen.app.sdk.AppSdk appSdk;

        public boolean started;

        public boolean adStarted;

        public boolean paused;

        /**
         * Starts at -1, below any real position.
         */
        public long lastPosition = -1L;

        public NielsenSession(com.nielsen.app.sdk.AppSdk appSdk) {
            this.appSdk = appSdk;
            this.started = false;
            this.adStarted = false;
            this.paused = false;
        }
    }

    public static JSONObject buildMetadata(AnalyticsAdTrackingEvent analyticsAdTrackingEvent) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // Without a content context, the result is an empty object.
        if (analyticsAdTrackingEvent.getAdContext2() == null) {
            return jSONObject;
        }
        AnalyticsContentData adContext2 = analyticsAdTrackingEvent.getAdContext2();
        // These three type checks are case-sensitive, while the episode and movie check below
        // ignores case.
        boolean equals = "live".equals(adContext2.getContentType());
        boolean equals2 = "restart".equals(adContext2.getContentType());
        boolean equals3 = "vod".equals(adContext2.getContentType());
        String contentId = analyticsAdTrackingEvent.getAdContext2().getGuid();
        jSONObject.put("assetid", TextUtils.isEmpty(contentId) ? "0" : contentId);
        String adType = null;
        // An ad event with no ad data is treated as content here and again at the assetid step.
        if (!analyticsAdTrackingEvent.isAdEvent() || analyticsAdTrackingEvent.getAdData2() == null) {
            jSONObject.put("type", "content");
            Integer length = adContext2.getDuration();
            jSONObject.put("length", length != null ? length.intValue() : 0);
        }
        String program = adContext2.getBrandTitle();
        // With org.json, putting null removes the key, so an empty brand title or title leaves
        // that key out.
        jSONObject.put("program", TextUtils.isEmpty(program) ? null : program);
        String title = adContext2.getTitle();
        jSONObject.put("title", TextUtils.isEmpty(title) ? null : title);
        jSONObject.put("adloadtype", "2");
        // Only vod content with an available date gets a real airdate; that date is read as epoch
        // milliseconds.
        if (equals3 && adContext2.getAvailableDate() != null) {
            jSONObject.put("airdate", AIR_DATE_FORMAT.format(new Date(adContext2.getAvailableDate().longValue())));
        } else {
            jSONObject.put("airdate", "19700101 00:00:00");
        }
        if (adContext2.getContentType() != null && !analyticsAdTrackingEvent.isAdEvent() && (adContext2.getContentType().equalsIgnoreCase("episode") || adContext2.getContentType().equalsIgnoreCase("movie"))) {
            jSONObject.put("isfullepisode", "y");
        } else {
            jSONObject.put("isfullepisode", "n");
        }
        AnalyticsAdData adData2 = analyticsAdTrackingEvent.getAdData2();
        // This replaces the assetid from the first step. For example, an empty guid first gives
        // "0", and this put of null then removes the key, unless the live block below sets it
        // again.
        if (!analyticsAdTrackingEvent.isAdEvent() || adData2 == null) {
            String adContentId = analyticsAdTrackingEvent.getAdContext2().getGuid();
            jSONObject.put("assetid", TextUtils.isEmpty(adContentId) ? null : adContentId);
        } else {
            String instanceId = adData2.instanceId;
            // For an ad, the instance id replaces the content guid; an empty instance id removes
            // the key.
            jSONObject.put("assetid", TextUtils.isEmpty(instanceId) ? null : instanceId);
            jSONObject.put("assetid", TextUtils.isEmpty(instanceId) ? null : instanceId);
            String slotPosition = adData2.slotPositionClass;
            if (slotPosition != null) {
                int position;
                // The slot name is first turned into an index and then into the label; an unknown
                // slot name sets no type, so an ad keeps no "type" key.
                switch (slotPosition) {
                    case "preroll":
                        position = 0;
                        break;
                    case "postroll":
                        position = 1;
                        break;
                    case "midroll":
                        position = 2;
                        break;
                    default:
                        position = -1;
                        break;
                }
                switch (position) {
                    case 0:
                        adType = "pre-roll";
                        break;
                    case 1:
                        adType = "post-roll";
                        break;
                    case 2:
                        adType = "mid-roll";
                        break;
                    default:
                        break;
                }
            }
            if (adType != null) {
                jSONObject.put("type", adType);
            }
        }
        // Live and restart content events override length with 86400 (one day in seconds), use the
        // channel id as assetid ("0" when it is empty), and build program and title from the
        // channel name.
        if ((equals || equals2) && !analyticsAdTrackingEvent.isAdEvent()) {
            jSONObject.put("isfullepisode", "y");
            jSONObject.put("length", 86400);
            String channelId = analyticsAdTrackingEvent.getAdContext2().getChannelId();
            jSONObject.put("assetid", !TextUtils.isEmpty(channelId) ? channelId : "0");
            jSONObject.put("program", String.format("%s - %s", analyticsAdTrackingEvent.getAdContext2().getChannelName(), "Live Streaming"));
            jSONObject.put("title", String.format("%s - %s", analyticsAdTrackingEvent.getAdContext2().getChannelName(), "Live Streaming"));
        }
        return jSONObject;
    }

    public ContentJsonBuilder(Context context, JSONObject config) {
        this.context = context;
        this.config = config;
    }
}
