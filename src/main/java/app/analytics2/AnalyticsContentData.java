/*
 * Abstract content record that the trackers read. Subclasses implement the raw getters, and this
 * class fixes the ad-slot getters inherited from AnalyticsAdSlot. Final alias methods re-expose
 * the raw getters under the names that other readers call. A nested abstract builder produces
 * instances. Every alias only forwards, so each reader sees exactly what the raw getter returns.
 */
package app.analytics2;

import java.util.Map;

/**
 * Analytics fields of one content item (video, ad context): what the trackers read of it. Every
 * getter may return null. As the ad context of an event it stands where an ad slot may stand; it
 * describes no slot, so the slot getters return null, but its type: the media trackers read the
 * content type ("vod", "live", "restart") there (AnalyticsUtils.getTextOrEmpty).
 */
public abstract class AnalyticsContentData extends AnalyticsAdSlot {
    /**
     * Raw values supplied by subclasses; every alias method below reads through one of these.
     */
    public abstract String getEpgFcode();
    public abstract String getEpgTitle();
    public abstract String getEpisodeId();
    /**
     * Numeric values are boxed, so absence is null, and unboxing one (for example, assigning
     * getDuration to an int) throws NullPointerException.
     */
    public abstract Integer getEpisodeNumber();
    public abstract String getEsgCluster();
    public abstract Boolean getEsgEnabled();
    public abstract String getGuid();
    public abstract Integer getHeight();
    public abstract String getMediaPublicUrl();
    public abstract String getMimeType();
    public abstract String getPageUrl();
    public abstract String getParentalRating();
    public abstract Double getPlayrate();
    public abstract String getPrimaryGenre();
    public abstract Float getProgress();
    public abstract String getPublishInfoChannel();
    public abstract Integer getSeasonNumber();
    public abstract String getSeasonTitle();
    public abstract String getSecurity();
    public abstract String getSeriesId();
    public abstract String getSubBrandDescription();
    public abstract String getSubBrandId();
    public abstract String getSubBrandTitle();
    public abstract String getThumbnailUrl();
    public abstract String getTitle();
    public abstract Map<String, String> getTrackingData();
    public abstract String getChannelId();
    public abstract String getTrafficLight();
    public abstract String getChannelName();
    public abstract String getTypology();
    public abstract String getGenre();
    public abstract String getVideoId();
    public abstract Integer getPlayhead();
    public abstract Long getVideoLiveProgramEndTime();
    public abstract String getRequestPageUrl();
    public abstract Long getVideoLiveProgramStartTime();
    public abstract String getContentType();
    public abstract Integer getWidth();
    public abstract String getUrl();
    public abstract String getAnalyticsTitle();
    public abstract String getArea();
    public abstract Long getAvailableDate();
    public abstract Long getBandwidth();
    public abstract Long getBitrate();
    public abstract String getBrandAnalyticsTitle();
    public abstract String getBrandAuditelTitle();
    public abstract String getBrandId();
    public abstract String getBrandTitle();
    public abstract String getCategory();
    public abstract String getCdn();
    public abstract String getChannelRights();
    public abstract String getComscoreChannelId();
    public abstract String getComscoreChannelName();
    public abstract String getComscoreVodChannelId();
    public abstract String getCurrentLanguage();
    public abstract Integer getDuration();
    public abstract Integer getDurationFromPlayer();
    public abstract String getEditorialType();

    /**
     * The slot getters are non-final overrides, so a subclass may still supply slot values; by
     * default this type reports no slot id, slot type, creative id, index or positions.
     */
    @Override
    public String getAdSlotId() {
        return null;
    }

    @Override
    public String getAdSlotType() {
        return null;
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public Integer getSlotIndex() {
        return null;
    }

    /**
     * Reuses the content type, so content whose type is "vod" also reports "vod" as its creative
     * type; overriding getContentType changes both.
     */
    @Override
    public String getCreativeType() {
        return getContentType();
    }

    @Override
    public String getPlayerPosition() {
        return null;
    }

    @Override
    public String getSlotPosition() {
        return null;
    }

    /**
     * Builder of a concrete content data; build() makes a new object from its current values.
     */
    public abstract static class AnalyticsContentBuilder {
        /**
         * build is abstract; each concrete builder decides how its current values become an
         * instance.
         */
        public abstract AnalyticsContentData build();
    }

    // The names the media tracker (analytics.PlaybackEventTask) reads the content by.
    public final String getId() { return getVideoId(); }
    /**
     * Same value as playhead() below, since both forward getPlayhead; a null playhead is null
     * under both names.
     */
    public final Integer getPosition() { return getPlayhead(); }
    /**
     * The series name comes from the brand title, not the series id, so content with a brand title
     * but no series data still has a series name.
     */
    public final String getSeriesName() { return getBrandTitle(); }
    // The program type ("Full Episode", "Movie", ...), which AnalyticsUtils.selectTitle tests.
    public final String getOwner() { return getCategory(); }
    /**
     * Each alias forwards one raw getter unchanged; the pairings are fixed here, so changing a raw
     * value changes what readers see under its alias.
     */
    public final String getStatus() { return getTrafficLight(); }
    public final String getProducerName() { return getPublishInfoChannel(); }
    public final String getSegmentLabel() { return getEditorialType(); }
    public final String getProductionCompany() { return getChannelRights(); }
    public final String getAppName() { return getChannelName(); }
    public final String getEpisodeTitle() { return getTitle(); }
    // The player that plays the content: the player kit, under the name its video events carry
    // (app.playback.AnalyticsTracker sets the same name on each event it builds).
    public static final String PLAYER_NAME = "rti-lab-sdk-android";
    public final String getPlayerName() { return PLAYER_NAME; }

    // The names the player kit's Youbora adapter reads the content by (CustomExoPlayerYouBoraAdapter).
    public final Integer duration() { return getDuration(); }
    /**
     * Lowercase aliases that duplicate the getX forms; duration() returns the reported duration,
     * not getDurationFromPlayer.
     */
    public final Integer playhead() { return getPlayhead(); }
    public final String url() { return getUrl(); }
    public final String type() { return getContentType(); }
    /**
     * Returns getBandwidth under the name bandwith; renaming it breaks callers that use this
     * spelling.
     */
    public final Long bandwith() { return getBandwidth(); }
    public final Long bitrate() { return getBitrate(); }
    public final String title() { return getTitle(); }
    public final Integer width() { return getWidth(); }
    public final Integer height() { return getHeight(); }
}
