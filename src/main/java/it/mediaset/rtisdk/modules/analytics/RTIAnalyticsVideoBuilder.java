/*
 * Gathers the values of one video or ad event as string parameters under fixed keys, through
 * chained setters that all go through put. create copies the map into an unmodifiable Video, so
 * later setters on the same builder do not change a Video already made. Video.video then sends
 * those parameters to RTIAnalytics.video with the chosen event type, so one Video can report its
 * whole sequence of events.
 */
package it.mediaset.rtisdk.modules.analytics;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Collects the values of one video (or ad) event; create() freezes them into the event parameters
 * that the providers receive. Values left null are not put in the parameters.
 */
public final class RTIAnalyticsVideoBuilder {
    /**
     * Keys are the names the providers read; NielsenLifeCycle.loadMetaData, for example, reads
     * video_id, video_type and ad_load_type.
     */
    private final Map<String, String> params = new HashMap<>();

    /**
     * Skips null values, so a setter called with null leaves any earlier value in place rather
     * than clearing it. Other values are stored through String.valueOf, so enums become their
     * constant names; for example, VideoType.Fep becomes "Fep".
     */
    private RTIAnalyticsVideoBuilder put(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public RTIAnalyticsVideoBuilder setVideoId(String videoId) {
        return put("video_id", videoId);
    }

    public RTIAnalyticsVideoBuilder setVideoType(RTIAnalytics.VideoType type) {
        return put("video_type", type);
    }

    public RTIAnalyticsVideoBuilder setBrand(String brand) {
        return put("video_brand", brand);
    }

    public RTIAnalyticsVideoBuilder setSubBrand(String subBrand) {
        return put("video_subbrand", subBrand);
    }

    public RTIAnalyticsVideoBuilder setArea(String area) {
        return put("video_area", area);
    }

    public RTIAnalyticsVideoBuilder setTypology(RTIAnalytics.VideoTypology typology) {
        return put("video_typology", typology);
    }

    public RTIAnalyticsVideoBuilder setTitle(String title) {
        return put("video_title", title);
    }

    public RTIAnalyticsVideoBuilder setPublisher(String publisher) {
        return put("video_publisher", publisher);
    }

    public RTIAnalyticsVideoBuilder setMp4Url(String url) {
        return put("video_url", url);
    }

    public RTIAnalyticsVideoBuilder setThumbnailUrl(String url) {
        return put("video_thumbnail", url);
    }

    /**
     * Position in seconds.
     */
    public RTIAnalyticsVideoBuilder setPosition(Integer position) {
        return put("video_position", position);
    }

    /**
     * Duration in seconds.
     */
    public RTIAnalyticsVideoBuilder setDuration(Integer duration) {
        return put("video_duration", duration);
    }

    public RTIAnalyticsVideoBuilder setAdPosition(Integer adPosition) {
        return put("ad_position", adPosition);
    }

    /**
     * Takes a primitive boolean, so once this setter is called the key is always set, as "true" or
     * "false".
     */
    public RTIAnalyticsVideoBuilder setMute(boolean mute) {
        return put("video_mute", mute);
    }

    public RTIAnalyticsVideoBuilder setVolume(Integer volume) {
        return put("video_volume", volume);
    }

    public RTIAnalyticsVideoBuilder setBandwidth(Long bandwidth) {
        return put("video_bandwidth", bandwidth);
    }

    public RTIAnalyticsVideoBuilder setAirDate(Date airDate) {
        // Formats as yyyyMMdd HH:mm:ss in the default time zone, with Locale.US keeping the digits
        // Western whatever the device locale; a null date leaves the key unset.
        return put("video_airdate", airDate == null ? null : new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US).format(airDate));
    }

    public RTIAnalyticsVideoBuilder setAdId(String adId) {
        return put("ad_id", adId);
    }

    public RTIAnalyticsVideoBuilder setAdTitle(String adTitle) {
        return put("ad_title", adTitle);
    }

    public RTIAnalyticsVideoBuilder setCodiceF(String codiceF) {
        return put("video_codicef", codiceF);
    }

    public RTIAnalyticsVideoBuilder setAdLoadType(RTIAnalytics.AdLoadType adLoadType) {
        return put("ad_load_type", adLoadType);
    }

    public Video create() {
        // Copies the map before wrapping it, so the Video is not a view of the builder's map and
        // stays fixed when the builder changes.
        return new Video(Collections.unmodifiableMap(new HashMap<>(params)));
    }

    /**
     * The parameters of one video, sent with each event type given to video().
     */
    public static final class Video {
        public final Map<String, String> params;

        Video(Map<String, String> params) {
            this.params = params;
        }

        public void video(RTIAnalytics.EventType eventType) {
            RTIAnalytics.video(eventType, params);
        }
    }
}
