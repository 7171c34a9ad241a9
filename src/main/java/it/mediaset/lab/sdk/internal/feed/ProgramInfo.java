/*
 * Holds one programme record read from a JSON feed, with each field bound to its JSON key by
 * @SerializedName, and offers a Builder for making one in code. The Builder collects values
 * through chained setters, and build() hands the whole Builder to the private constructor, which
 * copies every field across in one step. No field is required and nothing is checked, so any value
 * never set stays null. Most fields are final, but thumbnails, editorialType, channelsRights,
 * expirationPerChannelRightMap and the last three name fields are not, so they can be reassigned
 * after construction.
 */
package it.mediaset.lab.sdk.internal.feed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/** This section contains program information. */
public class ProgramInfo {

    /**
     * Keys are matched exactly, including case and the dollar sign in the prefixed names below.
     * Renaming a Java field does not change which key is read, but editing a key string does.
     */
    @SerializedName("id")
    public final String id;

    @SerializedName("guid")
    public final String guid;

    @SerializedName("title")
    public final String title;

    /**
     * Each element is a Media entry with its own chapters list, so one programme can carry several
     * media entries.
     */
    @SerializedName("media")
    public final List<Media> media;

    @SerializedName("mediasetprogram$brandId")
    public final String brandId;

    @SerializedName("mediasetprogram$subBrandId")
    public final String subBrandId;

    @SerializedName("mediasetprogram$brandTitle")
    public final String brandTitle;

    @SerializedName("mediasetprogram$subBrandTitle")
    public final String subBrandTitle;

    @SerializedName("mediasetprogram$subBrandDescription")
    public final String subBrandDescription;

    /**
     * This is a boxed Integer rather than an int, so a missing duration stays null instead of
     * becoming 0. Code that unboxes it must check for null first.
     */
    @SerializedName("mediasetprogram$duration")
    public final Integer duration;

    @SerializedName("mediasetprogram$videoPageUrl")
    public final String videoPageUrl;

    @SerializedName("programType")
    public final String programType;

    /**
     * ratings and tags are lists of small objects, each read with its own keys, while genres below
     * is a plain list of strings.
     */
    @SerializedName("ratings")
    public final List<Rating> ratings;

    @SerializedName("tags")
    public final List<Tag> tags;

    @SerializedName("mediasetprogram$genres")
    public final List<String> genres;

    @SerializedName("description")
    public final String description;

    /**
     * The JSON object's member values are each read as a Thumbnail and keyed by member name. The
     * field is not final, so the map can be swapped after construction.
     */
    @SerializedName("thumbnails")
    public Map<String, Thumbnail> thumbnails;

    @SerializedName("mediasetprogram$publishInfo")
    public final PublishInfo publishInfo;

    @SerializedName("mediasetprogram$episodeId")
    public final String episodeId;

    /**
     * Like duration, the season and episode numbers are boxed Integers and stay null when absent
     * or never set on the Builder.
     */
    @SerializedName("tvSeasonEpisodeNumber")
    public final Integer tvSeasonEpisodeNumber;

    @SerializedName("tvSeasonId")
    public final String tvSeasonId;

    @SerializedName("tvSeasonNumber")
    public final Integer tvSeasonNumber;

    @SerializedName("seriesId")
    public final String seriesId;

    /**
     * From here on the fields are not final, so callers can overwrite them on a built instance.
     * The fields above are fixed once constructed.
     */
    @SerializedName("mediasetprogram$editorialType")
    public String editorialType;

    @SerializedName("mediasetprogram$channelsRights")
    public List<String> channelsRights;

    /**
     * This map of string keys to Long values is read from a JSON object under this key. It is
     * stored as given, with no check against channelsRights.
     */
    @SerializedName("mediasetprogram$expirationDatePerChannelRight")
    public Map<String, Long> expirationPerChannelRightMap;

    /**
     * This key starts with a capital A, unlike the analyticsTitle key below. Because key matching
     * is exact, each key must stay as written to keep reading the same data.
     */
    @SerializedName("mediasetprogram$AnalyticsName")
    public String analyticsName;

    @SerializedName("mediasetprogram$analyticsTitle")
    public String analyticsTitle;

    @SerializedName("mediasetprogram$auditelBrandName")
    public String auditelBrandName;

    /**
     * Other classes get instances through Builder.build(). Lists and maps are copied by reference,
     * so the built object and the Builder share the same collection instances, and later changes
     * to a passed list show in both.
     */
    private ProgramInfo(Builder builder) {
        id = builder.id;
        guid = builder.guid;
        title = builder.title;
        media = builder.media;
        brandId = builder.brandId;
        subBrandId = builder.subBrandId;
        brandTitle = builder.brandTitle;
        subBrandTitle = builder.subBrandTitle;
        subBrandDescription = builder.subBrandDescription;
        duration = builder.duration;
        videoPageUrl = builder.videoPageUrl;
        programType = builder.programType;
        ratings = builder.ratings;
        tags = builder.tags;
        genres = builder.genres;
        description = builder.description;
        thumbnails = builder.thumbnails;
        publishInfo = builder.publishInfo;
        episodeId = builder.episodeId;
        tvSeasonEpisodeNumber = builder.tvSeasonEpisodeNumber;
        tvSeasonId = builder.tvSeasonId;
        tvSeasonNumber = builder.tvSeasonNumber;
        seriesId = builder.seriesId;
        editorialType = builder.editorialType;
        channelsRights = builder.channelsRights;
        expirationPerChannelRightMap = builder.expirationPerChannelRightMap;
        analyticsName = builder.analyticsName;
        analyticsTitle = builder.analyticsTitle;
        auditelBrandName = builder.auditelBrandName;
    }

    /**
     * Mutable holder of pending values. Each setter overwrites the previous value and returns
     * this, so calls chain, for example new Builder().id(x).title(y).build().
     */
    public static final class Builder {
        private String id;
        private String guid;
        private String title;
        private List<Media> media;
        private String brandId;
        private String subBrandId;
        private String brandTitle;
        private String subBrandTitle;
        private String subBrandDescription;
        private Integer duration;
        private String videoPageUrl;
        private String programType;
        private List<Rating> ratings;
        private List<Tag> tags;
        private List<String> genres;
        private String description;
        private Map<String, Thumbnail> thumbnails;
        private PublishInfo publishInfo;
        private String episodeId;
        private Integer tvSeasonEpisodeNumber;
        private String tvSeasonId;
        private Integer tvSeasonNumber;
        private String seriesId;
        private String editorialType;
        private List<String> channelsRights;
        private Map<String, Long> expirationPerChannelRightMap;
        private String analyticsName;
        private String analyticsTitle;
        private String auditelBrandName;

        /**
         * Starts with every field null.
         */
        public Builder() {
        }

        /**
         * Passing null is accepted and clears any value set earlier.
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * The list is kept by reference, as are the arguments of the other list and map setters.
         */
        public Builder media(List<Media> media) {
            this.media = media;
            return this;
        }

        public Builder brandId(String brandId) {
            this.brandId = brandId;
            return this;
        }

        public Builder subBrandId(String subBrandId) {
            this.subBrandId = subBrandId;
            return this;
        }

        public Builder brandTitle(String brandTitle) {
            this.brandTitle = brandTitle;
            return this;
        }

        public Builder subBrandTitle(String subBrandTitle) {
            this.subBrandTitle = subBrandTitle;
            return this;
        }

        public Builder subBrandDescription(String subBrandDescription) {
            this.subBrandDescription = subBrandDescription;
            return this;
        }

        /**
         * Here null means no duration.
         */
        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder videoPageUrl(String videoPageUrl) {
            this.videoPageUrl = videoPageUrl;
            return this;
        }

        public Builder programType(String programType) {
            this.programType = programType;
            return this;
        }

        public Builder ratings(List<Rating> ratings) {
            this.ratings = ratings;
            return this;
        }

        public Builder tags(List<Tag> tags) {
            this.tags = tags;
            return this;
        }

        public Builder genres(List<String> genres) {
            this.genres = genres;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder thumbnails(Map<String, Thumbnail> thumbnails) {
            this.thumbnails = thumbnails;
            return this;
        }

        public Builder publishInfo(PublishInfo publishInfo) {
            this.publishInfo = publishInfo;
            return this;
        }

        public Builder episodeId(String episodeId) {
            this.episodeId = episodeId;
            return this;
        }

        public Builder tvSeasonEpisodeNumber(Integer tvSeasonEpisodeNumber) {
            this.tvSeasonEpisodeNumber = tvSeasonEpisodeNumber;
            return this;
        }

        public Builder tvSeasonId(String tvSeasonId) {
            this.tvSeasonId = tvSeasonId;
            return this;
        }

        public Builder tvSeasonNumber(Integer tvSeasonNumber) {
            this.tvSeasonNumber = tvSeasonNumber;
            return this;
        }

        public Builder seriesId(String seriesId) {
            this.seriesId = seriesId;
            return this;
        }

        public Builder editorialType(String editorialType) {
            this.editorialType = editorialType;
            return this;
        }

        public Builder channelsRights(List<String> channelsRights) {
            this.channelsRights = channelsRights;
            return this;
        }

        public Builder expirationPerChannelRightMap(Map<String, Long> expirationPerChannelRightMap) {
            this.expirationPerChannelRightMap = expirationPerChannelRightMap;
            return this;
        }

        public Builder analyticsName(String analyticsName) {
            this.analyticsName = analyticsName;
            return this;
        }

        public Builder analyticsTitle(String analyticsTitle) {
            this.analyticsTitle = analyticsTitle;
            return this;
        }

        public Builder auditelBrandName(String auditelBrandName) {
            this.auditelBrandName = auditelBrandName;
            return this;
        }

        /**
         * Can be called more than once. Each call makes a new ProgramInfo from the current values,
         * and those instances share any list or map references the Builder holds.
         */
        public ProgramInfo build() {
            return new ProgramInfo(this);
        }
    }
}
