/*
 * Wraps the analytics kit's trackView for the live audio screen, building the page data as a
 * string-keyed map with the title and the stream URL.
 */
package it.obvara.tg5.manager;

import java.util.HashMap;
import java.util.Map;

import it.mediaset.lab.analytics.kit.RTILabAnalyticsKit;

/**
 * Page views of the older screens and services, handed to the analytics kit.
 */
public final class AnalyticsManager {

    private AnalyticsManager() {
    }

    /**
     * Tracks the live audio screen with the stream being played.
     */
    public static void screenLiveAudio(String title, String streamUrl) {
        // A fresh map on each call, so no page data carries over between views; null values are
        // put as given.
        Map<String, Object> data = new HashMap<>();
        data.put("title", title);
        data.put("url", streamUrl);
        RTILabAnalyticsKit.getInstance().trackView("live_audio", data);
    }
}
