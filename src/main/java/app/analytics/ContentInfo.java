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

    public final String getChannel() {
        return network();
    }
}
