/*
 * Abstract source of settings for tracker hits. Subclasses supply nine strings, and final getters
 * republish them under the names the trackers read, with several names aliasing one setting.
 * Public fields hold the fallback content.
 */
package app.analytics;

/**
 * The app's settings that the trackers add to every hit: publisher, platform, area, aggregate,
 * property and network, with the refresh mode, extra info and server tag.
 */
public abstract class ContentInfo {
    public abstract String publisher();

    public abstract String platform();

    public abstract String area();

    public abstract String aggregate();

    public abstract String property();

    public abstract String network();

    public abstract String refreshMode();

    public abstract String extraInfo();

    public abstract String serverTag();

    // Names the Webtrekk tracker (analytics.TrackingTask, PlaybackEventTask) reads as properties:
    // `platform`, and `channel`, the network (the Solraren tracker sends network() as "channel").
    public final String getPlatform() {
        return platform();
    }

    /**
     * Returns network(), the same value as getDimension54, so both names always agree.
     */
    public final String getChannel() {
        return network();
    }

    // The Webtrekk trackers (analytics.TrackingTask, PlaybackEventTask, AnalyticsUtils) read the
    // settings under their own names: the brand is the site property, the site section the area,
    // the environment the server tag; custom dimensions 51, 52 and 54 carry publisher, aggregate
    // and network.
    public final String getBrand() {
        // Plain aliases with no logic: a null from the abstract method passes straight through.
        return property();
    }

    public final String getSiteSection() {
        return area();
    }

    public final String getEnvironment() {
        return serverTag();
    }

    public final String getDimension51() {
        return publisher();
    }

    public final String getDimension52() {
        return aggregate();
    }

    public final String getDimension54() {
        return network();
    }

    // The content the tracker reports when a page view names none (cp1/cp53, cg1-cg3, cg10):
    // set by whoever owns the tracker; unset values are left out of the request.
    public String primaryId;
    public String title;
    public String genre;
    public String program;
    public String season;
    public String series;
}
