/*
 * Turns one video's playback into calls on a Nielsen AppSdk. play opens a channel, loadMetaData
 * describes the content or ad now playing, setHeadPosition reports progress, pause, bufferStalled
 * and stop all stop the measurement, and end closes the video. Every call does nothing when the
 * AppSdk is null, so an instance from Builder.create only carries static view metadata for
 * getMetaData.
 */
package it.mediaset.rtisdk.modules.analytics.trackingHelpers;

import android.text.TextUtils;
import android.util.Log;

import com.nielsen.app.sdk.AppSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Nielsen measurement of one video: channel, metadata of the content or ad being played,
 * playhead, pause and end, handed to the AppSdk it was made with (nothing is sent without one).
 */
public class NielsenLifeCycle {
    private static final String TAG = "NielsenLifeCycle";

    private final AppSdk appSdk;
    /**
     * Set by loadMetaData, or directly by Builder.create; null until one of them runs.
     */
    private JSONObject metaData;

    public NielsenLifeCycle(AppSdk appSdk) {
        this.appSdk = appSdk;
    }

    public JSONObject getMetaData() {
        return metaData;
    }

    public void play(String channelName) {
        if (appSdk == null) {
            return;
        }
        try {
            appSdk.play(new JSONObject().put("channelName", channelName == null ? "" : channelName));
        } catch (JSONException e) {
            Log.e(TAG, "play", e);
        }
    }

    /**
     * type is "content", "preroll", "midroll" or "postroll"; content is described by the video
     * values of params, an ad by its ad id (the video id when it has none).
     */
    public void loadMetaData(Map<String, String> params, String type) {
        try {
            // A JSONException anywhere in this block stops before metaData is replaced, so the
            // previous metadata is kept and only a log line is written.
            JSONObject data = new JSONObject().put("type", type);
            String adId = params.get("ad_id");
            if ("content".equals(type)) {
                // video_type "Fep" gives isfullepisode "y", and any other or missing value gives
                // "n"; ad_load_type "DAI" gives adloadtype "2", and anything else gives "1", an
                // unset value included. A key missing from params is put as null, which org.json
                // treats as removing the key.
                data.put("assetid", params.get("video_id"))
                        .put("program", params.get("video_brand"))
                        .put("title", params.get("video_title"))
                        .put("length", params.get("video_duration"))
                        .put("airdate", params.get("video_airdate"))
                        .put("isfullepisode", "Fep".equals(params.get("video_type")) ? "y" : "n")
                        .put("adloadtype", "DAI".equals(params.get("ad_load_type")) ? "2" : "1");
            } else {
                // Every non-content type is treated as an ad. An ad id that is null or empty falls
                // back to the video id; for example, ad_id "" with video_id "v1" gives assetid
                // "v1".
                data.put("assetid", TextUtils.isEmpty(adId) ? params.get("video_id") : adId)
                        .put("title", params.get("ad_title"))
                        .put("length", params.get("video_duration"));
            }
            metaData = data;
            if (appSdk != null) {
                appSdk.loadMetadata(data);
            }
        } catch (JSONException e) {
            Log.e(TAG, "loadMetaData", e);
        }
    }

    public void setHeadPosition(long position) {
        if (appSdk != null) {
            appSdk.setPlayheadPosition(position);
        }
    }

    /**
     * Nielsen measures a pause as a stop; the next play resumes the measurement.
     */
    public void pause() {
        stop();
    }

    public void bufferStalled() {
        stop();
    }

    public void stop() {
        if (appSdk != null) {
            appSdk.stop();
        }
    }

    public void end() {
        if (appSdk != null) {
            appSdk.end();
        }
    }

    /**
     * Hands on an ID3 tag of the stream (the Nielsen payload).
     */
    public void sendMetadata(String id3) {
        if (appSdk != null) {
            appSdk.sendID3(id3);
        }
    }

    /**
     * Builds the metadata of a static (screen) view.
     */
    public static class Builder {
        /**
         * A put that throws is only logged, so create still returns whatever keys went in.
         */
        private final JSONObject data = new JSONObject();

        private Builder put(String key, String value) {
            try {
                data.put(key, value);
            } catch (JSONException e) {
                Log.e(TAG, "Builder", e);
            }
            return this;
        }

        public Builder setType(String type) {
            return put("type", type);
        }

        public Builder setSection(String section) {
            return put("section", section);
        }

        public Builder setAssetid(String assetId) {
            return put("assetid", assetId);
        }

        public Builder setSegA(String segA) {
            return put("segA", segA);
        }

        public Builder setSegB(String segB) {
            return put("segB", segB);
        }

        public Builder setSegC(String segC) {
            return put("segC", segC);
        }

        public NielsenLifeCycle create() {
            // Made with a null AppSdk, so all its playback calls do nothing and it only serves its
            // metadata.
            NielsenLifeCycle lifeCycle = new NielsenLifeCycle(null);
            lifeCycle.metaData = data;
            return lifeCycle;
        }
    }
}
