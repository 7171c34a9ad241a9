/*
 * Lists the calls each measurement provider must answer. setup decides whether the provider is
 * used at all; the session, opt-out, identity, funnel, view and video event calls then report to
 * it. RTIAnalytics uses setup, sendAudiwebEvent and eventPlayheadPosition.
 */
package it.mediaset.rtisdk.modules.analytics.trackingHelpers;

import android.app.Activity;
import android.content.Context;

import it.mediaset.rtisdk.modules.analytics.RTIAnalytics;

import java.util.Map;

/**
 * An audience measurement provider of the older SDK's analytics.
 */
public interface ProviderAudiweb {
    /**
     * Returns false when the provider can't work (missing settings), and it is then not used.
     */
    boolean setup(Context context);

    void startSession(Activity activity);

    void stopSession(Activity activity);

    void activateOptOutMode();

    void deactivateOptOutMode();

    void identity(String userId, Map<String, String> traits);

    void login();

    void logOut();

    void sendFunnelEvent(String eventName, Map<String, String> params);

    /**
     * Receives the parameter map passed to RTIAnalytics.video, such as the one a Video from
     * RTIAnalyticsVideoBuilder sends, keyed as video_id, ad_id and so on.
     */
    void sendAudiwebEvent(RTIAnalytics.EventType type, Map<String, String> params);

    void eventPlayheadPosition(long position, RTIAnalytics.VideoTypePlayed type);

    String clientIds();

    void sendView(String name, Map<String, String> params);

    void sendVideoEvent(String name, Map<String, String> params);

    void sendEvent(String eventName, Map<String, String> params);
}
