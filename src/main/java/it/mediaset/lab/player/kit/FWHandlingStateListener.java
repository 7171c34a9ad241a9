/*
 * Callback contract through which ad-handling code reports ad playback state and tracking events,
 * records the ad request and reads player position and visitor identifier.
 */
package it.mediaset.lab.player.kit;

import androidx.annotation.Nullable;

import app.analytics2.AnalyticsAdDataImpl;

interface FWHandlingStateListener {
    void setAdPlaying(boolean adPlaying);

    void trackEvent(String event, @Nullable AnalyticsAdDataImpl flashVastAdData,
                    @Nullable  String adServedJSON);
    String getVisitorCustomId();

    int getCurrentPosition();

    void setAdRequest(String networkId, String profile, String siteSection, String videoAssetId);
}
