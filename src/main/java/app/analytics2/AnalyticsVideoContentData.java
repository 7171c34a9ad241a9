/*
 * Holds one immutable record of 58 content attributes: ids, titles, brand and channel fields,
 * playback figures such as bitrate, playhead and progress, and a string map of tracking data.
 * Values are gathered in the nested builder's public mutable fields, and build passes them by
 * position into the constructor, which stores each in a final field. The getters hand those fields
 * back unchanged. equals compares all 58 values against any AnalyticsContentData through its
 * getters, hashCode mixes the same 58 values, and toString prints them all.
 */
package app.analytics2;

import java.util.Map;

/**
 * Final class whose state is fixed once the constructor returns: every field is final and no
 * method reassigns one. The only state that can change later is inside the trackingData map, which
 * is held by reference. Instances come from AnalyticsVideoContentBuilder.build or from calling the
 * 56-argument constructor directly.
 */
public final class AnalyticsVideoContentData extends AnalyticsContentData {
    /**
     * Each getter returns its field directly, with no default and no conversion. A value left
     * unset in the builder therefore comes back as null, never as an empty string or zero.
     */
    @Override public final String getEpgFcode() { return epgFcode; }
    @Override public final String getEpgTitle() { return epgTitle; }
    @Override public final String getEpisodeId() { return episodeId; }
    /**
     * Boxed Integer, so "not supplied" (null) stays distinct from episode 0. Callers that unbox it
     * must check for null first, or unboxing throws NullPointerException.
     */
    @Override public final Integer getEpisodeNumber() { return episodeNumber; }
    @Override public final String getEsgCluster() { return esgCluster; }
    /**
     * Boolean has three states: null when never set, or TRUE or FALSE. equals treats null and
     * FALSE as different values, so a builder that leaves esgEnabled unset gives a record that
     * does not equal one built with false.
     */
    @Override public final Boolean getEsgEnabled() { return esgEnabled; }
    @Override public final String getGuid() { return guid; }
    @Override public final Integer getHeight() { return height; }
    @Override public final String getMediaPublicUrl() { return mediaPublicUrl; }
    @Override public final String getMimeType() { return mimeType; }
    @Override public final String getPageUrl() { return pageUrl; }
    @Override public final String getParentalRating() { return parentalRating; }
    /**
     * Returned as the Double that was stored. Because equals uses Double.equals, two records
     * holding NaN compare equal, while 0.0 and -0.0 do not, which differs from comparing with ==.
     */
    @Override public final Double getPlayrate() { return playrate; }
    @Override public final String getPrimaryGenre() { return primaryGenre; }
    /**
     * Float follows the same equality rules as the Double above. A progress of 0.5f and one of 0.5
     * computed in double and narrowed can still differ in the last bit, which makes two records
     * unequal.
     */
    @Override public final Float getProgress() { return progress; }
    @Override public final String getPublishInfoChannel() { return publishInfoChannel; }
    @Override public final Integer getSeasonNumber() { return seasonNumber; }
    @Override public final String getSeasonTitle() { return seasonTitle; }
    @Override public final String getSecurity() { return security; }
    @Override public final String getSeriesId() { return seriesId; }
    @Override public final String getSubBrandDescription() { return subBrandDescription; }
    @Override public final String getSubBrandId() { return subBrandId; }
    @Override public final String getSubBrandTitle() { return subBrandTitle; }
    @Override public final String getThumbnailUrl() { return thumbnailUrl; }
    @Override public final String getTitle() { return title; }
    /**
     * Hands out the same Map instance the constructor received, not a copy. A caller that puts
     * into it changes this record's equals and hashCode results from then on.
     */
    @Override public final Map<String, String> getTrackingData() { return trackingData; }
    @Override public final String getChannelId() { return channelId; }
    @Override public final String getTrafficLight() { return trafficLight; }
    @Override public final String getChannelName() { return channelName; }
    @Override public final String getTypology() { return typology; }
    @Override public final String getGenre() { return genre; }
    /**
     * No constructor parameter feeds videoId, so every instance of this class returns null here.
     * Code that needs a video identifier must read one of the other id getters.
     */
    @Override public final String getVideoId() { return videoId; }
    @Override public final Integer getPlayhead() { return playhead; }
    /**
     * Kept as a boxed Long exactly as supplied. Nothing here checks that the end time follows the
     * start time or that either is set.
     */
    @Override public final Long getVideoLiveProgramEndTime() { return videoLiveProgramEndTime; }
    @Override public final String getRequestPageUrl() { return requestPageUrl; }
    @Override public final Long getVideoLiveProgramStartTime() { return videoLiveProgramStartTime; }
    @Override public final String getContentType() { return contentType; }
    @Override public final Integer getWidth() { return width; }
    /**
     * Returns url, a field separate from pageUrl, requestPageUrl, mediaPublicUrl and thumbnailUrl.
     * Each of these is compared on its own in equals.
     */
    @Override public final String getUrl() { return url; }
    @Override public final String getAnalyticsTitle() { return analyticsTitle; }
    @Override public final String getArea() { return area; }
    @Override public final Long getAvailableDate() { return availableDate; }
    @Override public final Long getBandwidth() { return bandwidth; }
    @Override public final Long getBitrate() { return bitrate; }
    @Override public final String getBrandAnalyticsTitle() { return brandAnalyticsTitle; }
    @Override public final String getBrandAuditelTitle() { return brandAuditelTitle; }
    @Override public final String getBrandId() { return brandId; }
    @Override public final String getBrandTitle() { return brandTitle; }
    @Override public final String getCategory() { return category; }
    @Override public final String getCdn() { return cdn; }
    @Override public final String getChannelRights() { return channelRights; }
    @Override public final String getComscoreChannelId() { return comscoreChannelId; }
    @Override public final String getComscoreChannelName() { return comscoreChannelName; }
    @Override public final String getComscoreVodChannelId() { return comscoreVodChannelId; }
    @Override public final String getCurrentLanguage() { return currentLanguage; }
    /**
     * duration and getDurationFromPlayer below are stored as two separate values. Neither is
     * derived from the other, and both must match for two records to be equal.
     */
    @Override public final Integer getDuration() { return duration; }
    @Override public final Integer getDurationFromPlayer() { return durationFromPlayer; }
    @Override public final String getEditorialType() { return editorialType; }

    /**
     * Public final fields let callers read values without the getters. Because they are final,
     * assigning one after construction does not compile.
     */
    public final String contentType;
    public final String requestPageUrl;
    public final String channelId;
    public final String channelName;
    public final String genre;
    public final String url;
    /**
     * Boxed Integer, so an unknown playhead is null rather than 0. Boxing also matters for equals,
     * which compares by value; two separate Integer objects holding 1000 are equal there even
     * though == on them is false.
     */
    public final Integer playhead;
    // Always null for video content data
    public final String videoId;
    public final String title;
    public final String brandId;
    public final String brandTitle;
    public final String subBrandId;
    public final String subBrandTitle;
    public final String subBrandDescription;
    public final String area;
    // Always null for video content data
    public final String thumbnailUrl;
    public final String category;
    public final String comscoreChannelId;
    public final String comscoreChannelName;
    public final String comscoreVodChannelId;
    public final String currentLanguage;
    public final Integer episodeNumber;
    public final Integer seasonNumber;
    public final String seasonTitle;
    public final String pageUrl;
    public final String mediaPublicUrl;
    public final String trafficLight;
    public final String parentalRating;
    public final String seriesId;
    public final String guid;
    public final String episodeId;
    public final String security;
    public final String cdn;
    /**
     * bitrate and bandwidth below are both Long and are kept apart. The constructor takes them in
     * the order bitrate, availableDate, playrate, bandwidth, so swapping two Long arguments would
     * still compile.
     */
    public final Long bitrate;
    public final Long availableDate;
    /**
     * Double, unlike the Float used for progress. This ties playrate to Double.equals and
     * Double.hashCode in the methods below.
     */
    public final Double playrate;
    public final Long bandwidth;
    public final String mimeType;
    public final Integer width;
    public final Integer height;
    public final Integer duration;
    /**
     * Float, the only Float field in the record.
     */
    public final Float progress;
    /**
     * Two Long values kept as given. The constructor applies no ordering or range check between
     * start and end.
     */
    public final Long videoLiveProgramStartTime;
    public final Long videoLiveProgramEndTime;
    public final Integer durationFromPlayer;
    public final String editorialType;
    public final String channelRights;
    /**
     * Stores the caller's map reference unchanged. A builder reused after build still shares this
     * same map with the record it produced.
     */
    public final Map<String, String> trackingData;
    public final String epgTitle;
    public final String epgFcode;
    public final String typology;
    public final String primaryGenre;
    public final String publishInfoChannel;
    public final String analyticsTitle;
    public final String brandAnalyticsTitle;
    public final String brandAuditelTitle;
    /**
     * Boxed Boolean. Its hashCode differs for TRUE and FALSE, and a null value contributes 0 to
     * the hash.
     */
    public final Boolean esgEnabled;
    public final String esgCluster;

    /**
     * Takes 56 values by position. Many neighbouring parameters share the type String, so
     * arguments passed in the wrong order compile without error and land in the wrong fields. The
     * builder's call in build must keep exactly this parameter order.
     */
    public AnalyticsVideoContentData(final String contentType,
                                     final String requestPageUrl,
                                     final String channelId,
                                     final String channelName,
                                     final String genre,
                                     final String url,
                                     final Integer playhead,
                                     final String title,
                                     final String brandId,
                                     final String brandTitle,
                                     final String subBrandId,
                                     final String subBrandTitle,
                                     final String subBrandDescription,
                                     final String area,
                                     final String category,
                                     final String comscoreChannelId,
                                     final String comscoreChannelName,
                                     final String comscoreVodChannelId,
                                     final String currentLanguage,
                                     final Integer episodeNumber,
                                     final Integer seasonNumber,
                                     final String seasonTitle,
                                     final String pageUrl,
                                     final String mediaPublicUrl,
                                     final String trafficLight,
                                     final String parentalRating,
                                     final String seriesId,
                                     final String guid,
                                     final String episodeId,
                                     final String security,
                                     final String cdn,
                                     final Long bitrate,
                                     final Long availableDate,
                                     final Double playrate,
                                     final Long bandwidth,
                                     final String mimeType,
                                     final Integer width,
                                     final Integer height,
                                     final Integer duration,
                                     final Float progress,
                                     final Long videoLiveProgramStartTime,
                                     final Long videoLiveProgramEndTime,
                                     final Integer durationFromPlayer,
                                     final String editorialType,
                                     final String channelRights,
                                     final Map<String, String> trackingData,
                                     final String epgTitle,
                                     final String epgFcode,
                                     final String typology,
                                     final String primaryGenre,
                                     final String publishInfoChannel,
                                     final String analyticsTitle,
                                     final String brandAnalyticsTitle,
                                     final String brandAuditelTitle,
                                     final Boolean esgEnabled,
                                     final String esgCluster) {
        // Each parameter is assigned to its same-named field with no null check, trimming or
        // copying. Any argument may be null, and null is stored as is.
        this.contentType = contentType;
        this.requestPageUrl = requestPageUrl;
        this.channelId = channelId;
        this.channelName = channelName;
        this.genre = genre;
        this.url = url;
        this.playhead = playhead;
        // Set to null here whatever the caller supplies, because the parameter list has no
        // videoId. equals can then only return true against an object whose getVideoId is null
        // too.
        this.videoId = null;
        this.title = title;
        this.brandId = brandId;
        this.brandTitle = brandTitle;
        this.subBrandId = subBrandId;
        this.subBrandTitle = subBrandTitle;
        this.subBrandDescription = subBrandDescription;
        this.area = area;
        // Also forced to null because no parameter supplies it. It still takes part in toString,
        // equals and hashCode, where it prints as "null" and adds 0 to the hash.
        this.thumbnailUrl = null;
        this.category = category;
        this.comscoreChannelId = comscoreChannelId;
        this.comscoreChannelName = comscoreChannelName;
        this.comscoreVodChannelId = comscoreVodChannelId;
        this.currentLanguage = currentLanguage;
        this.episodeNumber = episodeNumber;
        this.seasonNumber = seasonNumber;
        this.seasonTitle = seasonTitle;
        this.pageUrl = pageUrl;
        this.mediaPublicUrl = mediaPublicUrl;
        this.trafficLight = trafficLight;
        this.parentalRating = parentalRating;
        this.seriesId = seriesId;
        this.guid = guid;
        this.episodeId = episodeId;
        this.security = security;
        this.cdn = cdn;
        this.bitrate = bitrate;
        this.availableDate = availableDate;
        this.playrate = playrate;
        this.bandwidth = bandwidth;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.progress = progress;
        this.videoLiveProgramStartTime = videoLiveProgramStartTime;
        this.videoLiveProgramEndTime = videoLiveProgramEndTime;
        this.durationFromPlayer = durationFromPlayer;
        this.editorialType = editorialType;
        this.channelRights = channelRights;
        // Reference assignment only. Mutating the map afterwards, through the caller's own
        // reference or through getTrackingData, changes what equals and hashCode see, so a record
        // used as a key in a hash-based collection has to keep its map unchanged.
        this.trackingData = trackingData;
        this.epgTitle = epgTitle;
        this.epgFcode = epgFcode;
        this.typology = typology;
        this.primaryGenre = primaryGenre;
        this.publishInfoChannel = publishInfoChannel;
        this.analyticsTitle = analyticsTitle;
        this.brandAnalyticsTitle = brandAnalyticsTitle;
        this.brandAuditelTitle = brandAuditelTitle;
        this.esgEnabled = esgEnabled;
        this.esgCluster = esgCluster;
    }

    /**
     * Lists every field as name=value in field order, wrapped in the class name and braces.
     */
    @Override
    public final String toString() {
        // String concatenation prints null fields as "null", and trackingData uses its map's own
        // toString. contentType is labelled "type=", not "contentType=", so any text search for
        // the field name has to use that label.
        return "AnalyticsVideoContentData{" +
                "type=" + contentType +
                ", requestPageUrl=" + requestPageUrl +
                ", channelId=" + channelId +
                ", channelName=" + channelName +
                ", genre=" + genre +
                ", url=" + url +
                ", playhead=" + playhead +
                ", videoId=" + videoId +
                ", title=" + title +
                ", brandId=" + brandId +
                ", brandTitle=" + brandTitle +
                ", subBrandId=" + subBrandId +
                ", subBrandTitle=" + subBrandTitle +
                ", subBrandDescription=" + subBrandDescription +
                ", area=" + area +
                ", thumbnailUrl=" + thumbnailUrl +
                ", category=" + category +
                ", comscoreChannelId=" + comscoreChannelId +
                ", comscoreChannelName=" + comscoreChannelName +
                ", comscoreVodChannelId=" + comscoreVodChannelId +
                ", currentLanguage=" + currentLanguage +
                ", episodeNumber=" + episodeNumber +
                ", seasonNumber=" + seasonNumber +
                ", seasonTitle=" + seasonTitle +
                ", pageUrl=" + pageUrl +
                ", mediaPublicUrl=" + mediaPublicUrl +
                ", trafficLight=" + trafficLight +
                ", parentalRating=" + parentalRating +
                ", seriesId=" + seriesId +
                ", guid=" + guid +
                ", episodeId=" + episodeId +
                ", security=" + security +
                ", cdn=" + cdn +
                ", bitrate=" + bitrate +
                ", availableDate=" + availableDate +
                ", playrate=" + playrate +
                ", bandwidth=" + bandwidth +
                ", mimeType=" + mimeType +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", progress=" + progress +
                ", videoLiveProgramStartTime=" + videoLiveProgramStartTime +
                ", videoLiveProgramEndTime=" + videoLiveProgramEndTime +
                ", durationFromPlayer=" + durationFromPlayer +
                ", editorialType=" + editorialType +
                ", channelRights=" + channelRights +
                ", trackingData=" + trackingData +
                ", epgTitle=" + epgTitle +
                ", epgFcode=" + epgFcode +
                ", typology=" + typology +
                ", primaryGenre=" + primaryGenre +
                ", publishInfoChannel=" + publishInfoChannel +
                ", analyticsTitle=" + analyticsTitle +
                ", brandAnalyticsTitle=" + brandAnalyticsTitle +
                ", brandAuditelTitle=" + brandAuditelTitle +
                ", esgEnabled=" + esgEnabled +
                ", esgCluster=" + esgCluster +
                '}';
    }

    /**
     * Value equality over all 58 fields. The argument may be any AnalyticsContentData, not only
     * this class. An instance of another subclass is equal when every getter listed below returns
     * an equal value, even though its own equals may decide differently.
     */
    @Override
    public final boolean equals(Object o) {
        // Identity shortcut: the same object is equal to itself without running the 58 comparisons
        // below.
        if (o == this) {
            return true;
        }
        // A null argument fails instanceof, as does any object that is not an
        // AnalyticsContentData. Both fall through to return false at the end of the method.
        if (o instanceof AnalyticsContentData) {
            // The other side is read only through its getters, never its fields. An override of a
            // getter in another subclass therefore decides what that object is compared as.
            AnalyticsContentData that = (AnalyticsContentData) o;
            // Each level uses the same null-aware test: when this field is null, the other getter
            // must also return null; otherwise equals decides. For example, contentType null
            // against getContentType() returning "" is unequal, and "a" against "a" passes to the
            // next level.
            if (this.contentType == null ? that.getContentType() == null : this.contentType.equals(that.getContentType())) {
                if (this.requestPageUrl == null ? that.getRequestPageUrl() == null : this.requestPageUrl.equals(that.getRequestPageUrl())) {
                    if (this.channelId == null ? that.getChannelId() == null : this.channelId.equals(that.getChannelId())) {
                        if (this.channelName == null ? that.getChannelName() == null : this.channelName.equals(that.getChannelName())) {
                            if (this.genre == null ? that.getGenre() == null : this.genre.equals(that.getGenre())) {
                                if (this.url == null ? that.getUrl() == null : this.url.equals(that.getUrl())) {
                                    // Integer.equals compares by value and only matches another
                                    // Integer. The getter is typed Integer, so a plain value
                                    // comparison applies here.
                                    if (this.playhead == null ? that.getPlayhead() == null : this.playhead.equals(that.getPlayhead())) {
                                        if (this.videoId == null ? that.getVideoId() == null : this.videoId.equals(that.getVideoId())) {
                                            if (this.title == null ? that.getTitle() == null : this.title.equals(that.getTitle())) {
                                                if (this.brandId == null ? that.getBrandId() == null : this.brandId.equals(that.getBrandId())) {
                                                    if (this.brandTitle == null ? that.getBrandTitle() == null : this.brandTitle.equals(that.getBrandTitle())) {
                                                        if (this.subBrandId == null ? that.getSubBrandId() == null : this.subBrandId.equals(that.getSubBrandId())) {
                                                            if (this.subBrandTitle == null ? that.getSubBrandTitle() == null : this.subBrandTitle.equals(that.getSubBrandTitle())) {
                                                                if (this.subBrandDescription == null ? that.getSubBrandDescription() == null : this.subBrandDescription.equals(that.getSubBrandDescription())) {
                                                                    if (this.area == null ? that.getArea() == null : this.area.equals(that.getArea())) {
                                                                        // thumbnailUrl is always null on this side, so this
                                                                        // level passes only when the other object's
                                                                        // getThumbnailUrl also returns null.
                                                                        if (this.thumbnailUrl == null ? that.getThumbnailUrl() == null : this.thumbnailUrl.equals(that.getThumbnailUrl())) {
                                                                            if (this.category == null ? that.getCategory() == null : this.category.equals(that.getCategory())) {
                                                                                if (this.comscoreChannelId == null ? that.getComscoreChannelId() == null : this.comscoreChannelId.equals(that.getComscoreChannelId())) {
                                                                                    if (this.comscoreChannelName == null ? that.getComscoreChannelName() == null : this.comscoreChannelName.equals(that.getComscoreChannelName())) {
                                                                                        if (this.comscoreVodChannelId == null ? that.getComscoreVodChannelId() == null : this.comscoreVodChannelId.equals(that.getComscoreVodChannelId())) {
                                                                                            if (this.currentLanguage == null ? that.getCurrentLanguage() == null : this.currentLanguage.equals(that.getCurrentLanguage())) {
                                                                                                if (this.episodeNumber == null ? that.getEpisodeNumber() == null : this.episodeNumber.equals(that.getEpisodeNumber())) {
                                                                                                    if (this.seasonNumber == null ? that.getSeasonNumber() == null : this.seasonNumber.equals(that.getSeasonNumber())) {
                                                                                                        if (this.seasonTitle == null ? that.getSeasonTitle() == null : this.seasonTitle.equals(that.getSeasonTitle())) {
                                                                                                            if (this.pageUrl == null ? that.getPageUrl() == null : this.pageUrl.equals(that.getPageUrl())) {
                                                                                                                if (this.mediaPublicUrl == null ? that.getMediaPublicUrl() == null : this.mediaPublicUrl.equals(that.getMediaPublicUrl())) {
                                                                                                                    if (this.trafficLight == null ? that.getTrafficLight() == null : this.trafficLight.equals(that.getTrafficLight())) {
                                                                                                                        if (this.parentalRating == null ? that.getParentalRating() == null : this.parentalRating.equals(that.getParentalRating())) {
                                                                                                                            if (this.seriesId == null ? that.getSeriesId() == null : this.seriesId.equals(that.getSeriesId())) {
                                                                                                                                if (this.guid == null ? that.getGuid() == null : this.guid.equals(that.getGuid())) {
                                                                                                                                    if (this.episodeId == null ? that.getEpisodeId() == null : this.episodeId.equals(that.getEpisodeId())) {
                                                                                                                                        if (this.security == null ? that.getSecurity() == null : this.security.equals(that.getSecurity())) {
                                                                                                                                            if (this.cdn == null ? that.getCdn() == null : this.cdn.equals(that.getCdn())) {
                                                                                                                                                if (this.bitrate == null ? that.getBitrate() == null : this.bitrate.equals(that.getBitrate())) {
                                                                                                                                                    if (this.availableDate == null ? that.getAvailableDate() == null : this.availableDate.equals(that.getAvailableDate())) {
                                                                                                                                                        // Double.equals compares bit patterns. NaN equals
                                                                                                                                                        // NaN here, while 0.0 and -0.0 are unequal.
                                                                                                                                                        if (this.playrate == null ? that.getPlayrate() == null : this.playrate.equals(that.getPlayrate())) {
                                                                                                                                                            if (this.bandwidth == null ? that.getBandwidth() == null : this.bandwidth.equals(that.getBandwidth())) {
                                                                                                                                                                if (this.mimeType == null ? that.getMimeType() == null : this.mimeType.equals(that.getMimeType())) {
                                                                                                                                                                    if (this.width == null ? that.getWidth() == null : this.width.equals(that.getWidth())) {
                                                                                                                                                                        if (this.height == null ? that.getHeight() == null : this.height.equals(that.getHeight())) {
                                                                                                                                                                            if (this.duration == null ? that.getDuration() == null : this.duration.equals(that.getDuration())) {
                                                                                                                                                                                // Float.equals follows the same bit-pattern rule as
                                                                                                                                                                                // the Double comparison above.
                                                                                                                                                                                if (this.progress == null ? that.getProgress() == null : this.progress.equals(that.getProgress())) {
                                                                                                                                                                                    if (this.videoLiveProgramStartTime == null ? that.getVideoLiveProgramStartTime() == null : this.videoLiveProgramStartTime.equals(that.getVideoLiveProgramStartTime())) {
                                                                                                                                                                                        if (this.videoLiveProgramEndTime == null ? that.getVideoLiveProgramEndTime() == null : this.videoLiveProgramEndTime.equals(that.getVideoLiveProgramEndTime())) {
                                                                                                                                                                                            if (this.durationFromPlayer == null ? that.getDurationFromPlayer() == null : this.durationFromPlayer.equals(that.getDurationFromPlayer())) {
                                                                                                                                                                                                if (this.editorialType == null ? that.getEditorialType() == null : this.editorialType.equals(that.getEditorialType())) {
                                                                                                                                                                                                    if (this.channelRights == null ? that.getChannelRights() == null : this.channelRights.equals(that.getChannelRights())) {
                                                                                                                                                                                                        // Map equality follows the Map contract: same key
                                                                                                                                                                                                        // set, with each key mapping to an equal value,
                                                                                                                                                                                                        // whatever the map's implementation or iteration
                                                                                                                                                                                                        // order.
                                                                                                                                                                                                        if (this.trackingData == null ? that.getTrackingData() == null : this.trackingData.equals(that.getTrackingData())) {
                                                                                                                                                                                                            if (this.epgTitle == null ? that.getEpgTitle() == null : this.epgTitle.equals(that.getEpgTitle())) {
                                                                                                                                                                                                                if (this.epgFcode == null ? that.getEpgFcode() == null : this.epgFcode.equals(that.getEpgFcode())) {
                                                                                                                                                                                                                    if (this.typology == null ? that.getTypology() == null : this.typology.equals(that.getTypology())) {
                                                                                                                                                                                                                        if (this.primaryGenre == null ? that.getPrimaryGenre() == null : this.primaryGenre.equals(that.getPrimaryGenre())) {
                                                                                                                                                                                                                            if (this.publishInfoChannel == null ? that.getPublishInfoChannel() == null : this.publishInfoChannel.equals(that.getPublishInfoChannel())) {
                                                                                                                                                                                                                                if (this.analyticsTitle == null ? that.getAnalyticsTitle() == null : this.analyticsTitle.equals(that.getAnalyticsTitle())) {
                                                                                                                                                                                                                                    if (this.brandAnalyticsTitle == null ? that.getBrandAnalyticsTitle() == null : this.brandAnalyticsTitle.equals(that.getBrandAnalyticsTitle())) {
                                                                                                                                                                                                                                        if (this.brandAuditelTitle == null ? that.getBrandAuditelTitle() == null : this.brandAuditelTitle.equals(that.getBrandAuditelTitle())) {
                                                                                                                                                                                                                                            if (this.esgEnabled == null ? that.getEsgEnabled() == null : this.esgEnabled.equals(that.getEsgEnabled())) {
                                                                                                                                                                                                                                                if (this.esgCluster == null ? that.getEsgCluster() == null : this.esgCluster.equals(that.getEsgCluster())) {
                                                                                                                                                                                                                                                    // Reached only when all 58 comparisons have passed.
                                                                                                                                                                                                                                                    // The first mismatch at any level skips the rest and
                                                                                                                                                                                                                                                    // ends at the final return false.
                                                                                                                                                                                                                                                    return true;
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for null, for an argument of another type, or for the first field that differs.
        return false;
    }

    /**
     * Mixes the same 58 fields that equals compares, in the same order, so equal records of this
     * class get equal hashes. The result depends on trackingData's current contents, so it changes
     * if that map is mutated.
     */
    @Override
    public final int hashCode() {
        // Starts from 1. Each field then multiplies the running value by 1000003 and XORs in the
        // field's hash, with 0 for null. The multiply lets the same value produce different hashes
        // in different fields.
        int h = 1;
        // int multiplication wraps on overflow. With contentType and requestPageUrl both null, h
        // is 1000003 after the first field. The second multiply gives 1000006000009, which wraps
        // to -721379959 as an int, and XOR with 0 leaves that value.
        h *= 1000003;
        // A null field adds 0 through XOR, so null and a value whose own hashCode is 0 (such as
        // the empty string) hash the same at this step. equals still tells them apart.
        h ^= this.contentType == null ? 0 : this.contentType.hashCode();
        h *= 1000003;
        h ^= this.requestPageUrl == null ? 0 : this.requestPageUrl.hashCode();
        h *= 1000003;
        h ^= this.channelId == null ? 0 : this.channelId.hashCode();
        h *= 1000003;
        h ^= this.channelName == null ? 0 : this.channelName.hashCode();
        h *= 1000003;
        h ^= this.genre == null ? 0 : this.genre.hashCode();
        h *= 1000003;
        h ^= this.url == null ? 0 : this.url.hashCode();
        h *= 1000003;
        h ^= this.playhead == null ? 0 : this.playhead.hashCode();
        h *= 1000003;
        h ^= this.videoId == null ? 0 : this.videoId.hashCode();
        h *= 1000003;
        h ^= this.title == null ? 0 : this.title.hashCode();
        h *= 1000003;
        h ^= this.brandId == null ? 0 : this.brandId.hashCode();
        h *= 1000003;
        h ^= this.brandTitle == null ? 0 : this.brandTitle.hashCode();
        h *= 1000003;
        h ^= this.subBrandId == null ? 0 : this.subBrandId.hashCode();
        h *= 1000003;
        h ^= this.subBrandTitle == null ? 0 : this.subBrandTitle.hashCode();
        h *= 1000003;
        h ^= this.subBrandDescription == null ? 0 : this.subBrandDescription.hashCode();
        h *= 1000003;
        h ^= this.area == null ? 0 : this.area.hashCode();
        h *= 1000003;
        h ^= this.thumbnailUrl == null ? 0 : this.thumbnailUrl.hashCode();
        h *= 1000003;
        h ^= this.category == null ? 0 : this.category.hashCode();
        h *= 1000003;
        h ^= this.comscoreChannelId == null ? 0 : this.comscoreChannelId.hashCode();
        h *= 1000003;
        h ^= this.comscoreChannelName == null ? 0 : this.comscoreChannelName.hashCode();
        h *= 1000003;
        h ^= this.comscoreVodChannelId == null ? 0 : this.comscoreVodChannelId.hashCode();
        h *= 1000003;
        h ^= this.currentLanguage == null ? 0 : this.currentLanguage.hashCode();
        h *= 1000003;
        h ^= this.episodeNumber == null ? 0 : this.episodeNumber.hashCode();
        h *= 1000003;
        h ^= this.seasonNumber == null ? 0 : this.seasonNumber.hashCode();
        h *= 1000003;
        h ^= this.seasonTitle == null ? 0 : this.seasonTitle.hashCode();
        h *= 1000003;
        h ^= this.pageUrl == null ? 0 : this.pageUrl.hashCode();
        h *= 1000003;
        h ^= this.mediaPublicUrl == null ? 0 : this.mediaPublicUrl.hashCode();
        h *= 1000003;
        h ^= this.trafficLight == null ? 0 : this.trafficLight.hashCode();
        h *= 1000003;
        h ^= this.parentalRating == null ? 0 : this.parentalRating.hashCode();
        h *= 1000003;
        h ^= this.seriesId == null ? 0 : this.seriesId.hashCode();
        h *= 1000003;
        h ^= this.guid == null ? 0 : this.guid.hashCode();
        h *= 1000003;
        h ^= this.episodeId == null ? 0 : this.episodeId.hashCode();
        h *= 1000003;
        h ^= this.security == null ? 0 : this.security.hashCode();
        h *= 1000003;
        h ^= this.cdn == null ? 0 : this.cdn.hashCode();
        h *= 1000003;
        h ^= this.bitrate == null ? 0 : this.bitrate.hashCode();
        h *= 1000003;
        h ^= this.availableDate == null ? 0 : this.availableDate.hashCode();
        h *= 1000003;
        h ^= this.playrate == null ? 0 : this.playrate.hashCode();
        h *= 1000003;
        h ^= this.bandwidth == null ? 0 : this.bandwidth.hashCode();
        h *= 1000003;
        h ^= this.mimeType == null ? 0 : this.mimeType.hashCode();
        h *= 1000003;
        h ^= this.width == null ? 0 : this.width.hashCode();
        h *= 1000003;
        h ^= this.height == null ? 0 : this.height.hashCode();
        h *= 1000003;
        h ^= this.duration == null ? 0 : this.duration.hashCode();
        h *= 1000003;
        h ^= this.progress == null ? 0 : this.progress.hashCode();
        h *= 1000003;
        h ^= this.videoLiveProgramStartTime == null ? 0 : this.videoLiveProgramStartTime.hashCode();
        h *= 1000003;
        h ^= this.videoLiveProgramEndTime == null ? 0 : this.videoLiveProgramEndTime.hashCode();
        h *= 1000003;
        h ^= this.durationFromPlayer == null ? 0 : this.durationFromPlayer.hashCode();
        h *= 1000003;
        h ^= this.editorialType == null ? 0 : this.editorialType.hashCode();
        h *= 1000003;
        h ^= this.channelRights == null ? 0 : this.channelRights.hashCode();
        h *= 1000003;
        h ^= this.trackingData == null ? 0 : this.trackingData.hashCode();
        h *= 1000003;
        h ^= this.epgTitle == null ? 0 : this.epgTitle.hashCode();
        h *= 1000003;
        h ^= this.epgFcode == null ? 0 : this.epgFcode.hashCode();
        h *= 1000003;
        h ^= this.typology == null ? 0 : this.typology.hashCode();
        h *= 1000003;
        h ^= this.primaryGenre == null ? 0 : this.primaryGenre.hashCode();
        h *= 1000003;
        h ^= this.publishInfoChannel == null ? 0 : this.publishInfoChannel.hashCode();
        h *= 1000003;
        h ^= this.analyticsTitle == null ? 0 : this.analyticsTitle.hashCode();
        h *= 1000003;
        h ^= this.brandAnalyticsTitle == null ? 0 : this.brandAnalyticsTitle.hashCode();
        h *= 1000003;
        h ^= this.brandAuditelTitle == null ? 0 : this.brandAuditelTitle.hashCode();
        h *= 1000003;
        h ^= this.esgEnabled == null ? 0 : this.esgEnabled.hashCode();
        h *= 1000003;
        // The last field is XORed in without a further multiply, so the last step only flips bits.
        h ^= this.esgCluster == null ? 0 : this.esgCluster.hashCode();
        return h;
    }

    /**
     * Collects values in public mutable fields and creates the record on build. There are no
     * setters and no checks: callers assign fields directly, and any field left unassigned holds
     * Java's default null for reference types.
     */
    public final static class AnalyticsVideoContentBuilder extends AnalyticsContentData.AnalyticsContentBuilder {
        /**
         * Names and types match the record's constructor parameters one for one. There is no
         * videoId or thumbnailUrl field, since the constructor fixes those to null.
         */
        public String contentType;
        public String requestPageUrl;
        public String channelId;
        public String channelName;
        public String genre;
        public String url;
        public Integer playhead;
        public String title;
        public String brandId;
        public String brandTitle;
        public String subBrandId;
        public String subBrandTitle;
        public String subBrandDescription;
        public String area;
        public String category;
        public String comscoreChannelId;
        public String comscoreChannelName;
        public String comscoreVodChannelId;
        public String currentLanguage;
        public Integer episodeNumber;
        public Integer seasonNumber;
        public String seasonTitle;
        public String pageUrl;
        public String mediaPublicUrl;
        public String trafficLight;
        public String parentalRating;
        public String seriesId;
        public String guid;
        public String episodeId;
        public String security;
        public String cdn;
        public Long bitrate;
        public Long availableDate;
        public Double playrate;
        public Long bandwidth;
        public String mimeType;
        public Integer width;
        public Integer height;
        public Integer duration;
        public Float progress;
        public Long videoLiveProgramStartTime;
        public Long videoLiveProgramEndTime;
        public Integer durationFromPlayer;
        public String editorialType;
        public String channelRights;
        /**
         * build passes this reference straight through. If the builder is reused and this map is
         * changed afterwards, every record already built from it sees the change.
         */
        public Map<String, String> trackingData;
        public String epgTitle;
        public String epgFcode;
        public String typology;
        public String primaryGenre;
        public String publishInfoChannel;
        public String analyticsTitle;
        public String brandAnalyticsTitle;
        public String brandAuditelTitle;
        public Boolean esgEnabled;
        public String esgCluster;

        /**
         * Creates a builder with every field null. Nothing needs to be set before build is called.
         */
        public AnalyticsVideoContentBuilder() {}

        /**
         * Can be called any number of times. Each call creates a new record from the fields'
         * current values, so changing a builder field later leaves records already built
         * unchanged, except through the shared trackingData map.
         */
        public final AnalyticsVideoContentData build() {
            // Arguments are listed in the constructor's exact parameter order. Adding a field
            // means adding it at the matching position in the constructor, the builder fields,
            // this call, toString, equals and hashCode together, or it is silently left out of one
            // of them.
            return new AnalyticsVideoContentData(
                    contentType,
                    requestPageUrl,
                    channelId,
                    channelName,
                    genre,
                    url,
                    playhead,
                    title,
                    brandId,
                    brandTitle,
                    subBrandId,
                    subBrandTitle,
                    subBrandDescription,
                    area,
                    category,
                    comscoreChannelId,
                    comscoreChannelName,
                    comscoreVodChannelId,
                    currentLanguage,
                    episodeNumber,
                    seasonNumber,
                    seasonTitle,
                    pageUrl,
                    mediaPublicUrl,
                    trafficLight,
                    parentalRating,
                    seriesId,
                    guid,
                    episodeId,
                    security,
                    cdn,
                    bitrate,
                    availableDate,
                    playrate,
                    bandwidth,
                    mimeType,
                    width,
                    height,
                    duration,
                    progress,
                    videoLiveProgramStartTime,
                    videoLiveProgramEndTime,
                    durationFromPlayer,
                    editorialType,
                    channelRights,
                    trackingData,
                    epgTitle,
                    epgFcode,
                    typology,
                    primaryGenre,
                    publishInfoChannel,
                    analyticsTitle,
                    brandAnalyticsTitle,
                    brandAuditelTitle,
                    esgEnabled,
                    esgCluster
            );
        }
    }
}
