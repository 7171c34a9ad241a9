/*
 * A track action that marks a restart play request and records its content id and detail.
 */
package app.analytics2;

public final class RestartEvent extends AnalyticsTrackAction {
    public RestartEvent(String contentId, String detail) {
        additionalData.put("detail", detail);
        additionalData.put("contentId", contentId);
        additionalData.put("playRequestType", "restart");
    }
}
