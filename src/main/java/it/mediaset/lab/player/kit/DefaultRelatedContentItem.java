/*
 * Immutable value object for one related-content entry, carrying identifiers, brand and sub-brand
 * data, image and share URLs, a rating, a duration and a view count. Values are gathered on the
 * nested mutable Builder through chained setters, then build() copies them into final fields in
 * one step. Every field is a reference type, so anything never set stays null. No field is checked
 * or required, and equality is the default identity comparison.
 */
package it.mediaset.lab.player.kit;

public class DefaultRelatedContentItem {
    private final String guid;
    private final String title;
    private final String description;
    private final String brandId;
    private final String brandTitle;
    private final String brandDescription;
    private final String subBrandId;
    private final String subBrandTitle;
    /**
     * Boxed Long and Integer fields let a missing date, duration or view count be null rather than
     * zero.
     */
    private final Long availableDate;
    private final String rating;
    private final String programType;
    private final String shareUrl;
    private final String brandLogoUrl;
    private final String subBrandLogoUrl;
    private final String coverUrl;
    private final Integer duration;
    private final Integer numberOfViews;

    /**
     * Package-private, so callers outside the package must go through Builder.build(). It reads
     * the builder's fields once, so later setter calls on the same builder do not change an item
     * already built.
     */
    DefaultRelatedContentItem(
            Builder builder) {
        this.guid = builder.guid;
        this.title = builder.title;
        this.description = builder.description;
        this.brandId = builder.brandId;
        this.brandTitle = builder.brandTitle;
        this.brandDescription = builder.brandDescription;
        this.subBrandId = builder.subBrandId;
        this.subBrandTitle = builder.subBrandTitle;
        this.availableDate = builder.availableDate;
        this.rating = builder.rating;
        this.programType = builder.programType;
        this.shareUrl = builder.shareUrl;
        this.brandLogoUrl = builder.brandLogoUrl;
        this.subBrandLogoUrl = builder.subBrandLogoUrl;
        this.coverUrl = builder.coverUrl;
        this.duration = builder.duration;
        this.numberOfViews = builder.numberOfViews;
    }

    public String guid() {
        return guid;
    }

    public String title() {
        return title;
    }

    public String description() {
        return description;
    }

    public String coverUrl() {
        return coverUrl;
    }

    /**
     * Returns null when the builder never received a duration; unboxing that into an int would
     * throw NullPointerException.
     */
    public Integer duration() {
        return duration;
    }

    public String brandId() {
        return brandId;
    }

    public String brandTitle() {
        return brandTitle;
    }

    public String brandDescription() {
        return brandDescription;
    }

    public String subBrandId() {
        return subBrandId;
    }

    public String subBrandTitle() {
        return subBrandTitle;
    }

    /**
     * Null when unset, like the other boxed getters.
     */
    public Long availableDate() {
        return availableDate;
    }

    public String rating() {
        return rating;
    }

    public String programType() {
        return programType;
    }

    public String shareUrl() {
        return shareUrl;
    }

    public String brandLogoUrl() {
        return brandLogoUrl;
    }

    public String subBrandLogoUrl() {
        return subBrandLogoUrl;
    }

    public Integer numberOfViews() {
        return numberOfViews;
    }

    /**
     * Mutable, unsynchronized collector of field values. Each setter overwrites any earlier value
     * and returns this so calls chain. The same builder may be built more than once, each time
     * yielding a separate item with the values current at that moment.
     */
    public static class Builder {
        private String guid;
        private String title;
        private String description;
        private String brandId;
        private String brandTitle;
        private String brandDescription;
        private String subBrandId;
        private String subBrandTitle;
        private Long availableDate;
        private String rating;
        private String programType;
        private String shareUrl;
        private String brandLogoUrl;
        private String subBrandLogoUrl;
        private String coverUrl;
        private Integer duration;
        private Integer numberOfViews;

        /**
         * Setters accept null, which simply clears the value.
         */
        public Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder availableDate(Long availableDate) {
            this.availableDate = availableDate;
            return this;
        }

        public Builder coverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder brandId(String brandId) {
            this.brandId = brandId;
            return this;
        }

        public Builder brandTitle(String brandTitle) {
            this.brandTitle = brandTitle;
            return this;
        }

        public Builder brandDescription(String brandDescription) {
            this.brandDescription = brandDescription;
            return this;
        }

        public Builder subBrandId(String subBrandId) {
            this.subBrandId = subBrandId;
            return this;
        }

        public Builder subBrandTitle(String subBrandTitle) {
            this.subBrandTitle = subBrandTitle;
            return this;
        }

        public Builder rating(String rating) {
            this.rating = rating;
            return this;
        }

        public Builder programType(String programType) {
            this.programType = programType;
            return this;
        }

        public Builder shareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Builder brandLogoUrl(String brandLogoUrl) {
            this.brandLogoUrl = brandLogoUrl;
            return this;
        }

        public Builder subBrandLogoUrl(String subBrandLogoUrl) {
            this.subBrandLogoUrl = subBrandLogoUrl;
            return this;
        }

        public Builder numberOfViews(Integer numberOfViews) {
            this.numberOfViews = numberOfViews;
            return this;
        }

        /**
         * Performs no validation: building an untouched builder yields an item whose every
         * accessor returns null.
         */
        public DefaultRelatedContentItem build() {
            return new DefaultRelatedContentItem(this);
        }
    }
}
