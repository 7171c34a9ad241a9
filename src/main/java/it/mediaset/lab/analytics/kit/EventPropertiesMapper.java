/*
 * Builds the Welredor event properties for one analytics event from the current UserInfo.
 * buildSource maps the tracker's first user info through it. The page, content and video fields
 * are fixed at construction, and the tracker supplies the site name, content info and watson
 * switch. The result has content fields at the top level plus page and user sub-objects, and
 * optional classifications and video sub-objects.
 */
package it.mediaset.lab.analytics.kit;

import app.analytics.UserInfo;

import com.welredor.android.EventProperties;

import java.util.Date;

public final class EventPropertiesMapper implements io.reactivex.functions.Function {
    public final String brand;
    public final String videoType;
    public final Date publishedAt;
    public final String pageId;
    public final String pageType;
    public final String section;
    public final String subsection;
    public final String videoId;
    public final String videoCategory;
    public final String videoGenre;
    public final WelredorTracker tracker;

    /**
     * Parameter order differs from the field order. buildSource fills these parameters by position
     * from AnalyticsEventData fields, so reordering parameters would silently swap values.
     */
    public EventPropertiesMapper(WelredorTracker tracker, String brand, Date publishedAt, String pageId, String pageType, String section, String subsection, String videoId, String videoCategory, String videoGenre, String videoType) {
        this.tracker = tracker;
        this.brand = brand;
        this.publishedAt = publishedAt;
        this.pageId = pageId;
        this.pageType = pageType;
        this.section = section;
        this.subsection = subsection;
        this.videoId = videoId;
        this.videoCategory = videoCategory;
        this.videoGenre = videoGenre;
        this.videoType = videoType;
    }

    @Override
    public final Object apply(Object element) {
        String id = videoId;
        String category = videoCategory;
        String genre = videoGenre;
        String type = videoType;
        // The element must be a UserInfo, or the cast throws ClassCastException.
        UserInfo userInfo = (UserInfo) element;
        WelredorTracker tracker = this.tracker;
        EventProperties.Builder contentBuilder = new EventProperties.Builder()
                .with("isp_info", EventProperties.getISP_INFO())
                .with("geo_info", EventProperties.getGEO_INFO())
                .with("site_name", tracker.siteName)
                .with("brand", brand)
                .with("publisher", tracker.contentInfo.publisher())
                .with("platform", tracker.contentInfo.platform())
                .with("published_at", publishedAt);
        EventProperties.Builder pageBuilder = new EventProperties.Builder()
                .with("id", pageId);
        // The page type is held in a local because it feeds both the page sub-object and the video
        // check below.
        String pageTypeValue = pageType;
        EventProperties.Builder eventBuilder = contentBuilder
                .with("page", pageBuilder.with("type", pageTypeValue).with("section", section).with("subsection", subsection).build());
        EventProperties.Builder userBuilder = new EventProperties.Builder();
        String userGender = userInfo.userGender();
        // A null gender or age range becomes an empty string, so the user sub-object always
        // carries both keys; login_status is passed through as is.
        if (userGender == null) {
            userGender = "";
        }
        String userAgeRange = userInfo.userAgeRange();
        if (userAgeRange == null) {
            userAgeRange = "";
        }
        EventProperties.Builder eventBuilder2 = eventBuilder.with("user", userBuilder
                .with("gender", userGender)
                .with("age_range", userAgeRange)
                .with("login_status", userInfo.userLoggedIn())
                .build());
        if (!tracker.watsonDisabled) {
            eventBuilder2 = eventBuilder2.with("classifications_watson", new EventProperties.Builder()
                    .with("categories", EventProperties.getALCHEMY_TAXONOMY())
                    .with("keywords", EventProperties.getALCHEMY_KEYWORDS())
                    .build());
        }
        // Only the page types "live" and "video" get a video sub-object, and a null pageType fails
        // both equals checks. With watsonEnabled false and adsEnabled null, buildVideoEvent adds
        // no isp, geo or esg keys. Its genre keeps only the first comma-separated item, so
        // "drama,crime" gives "drama".
        if ("live".equals(pageTypeValue) || "video".equals(pageTypeValue)) {
            eventBuilder2 = eventBuilder2.with(
                    "video",
                    WelredorTracker.buildVideoEvent(id, category, genre, type, null, false, null, null)
            );
        }
        return eventBuilder2.build();
    }
}
