/*
 * Runs on a Volley success: it parses the body into the owner's rubricData, tracks the page if
 * that data was null before, hides the progress view and binds the carousels. stopRefreshing
 * follows every outcome.
 */
package app.sections;

import com.google.gson.GsonBuilder;

import ik.ApiResponse;

import tracking.PageTracker;

/**
 * Parses the rubric feed, tracks its first load and binds the carousels.
 */
public final class StreamResponseListener implements com.android.volley.Response.Listener {
    public final StreamRepository owner;

    public StreamResponseListener(StreamRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object value) {
        try {
            boolean first = owner.rubricData == null;
            // The body must be a String. Gson gives null for an empty body, which skips tracking
            // and binding; on malformed JSON the assignment never happens, so the old data stays.
            owner.rubricData = new GsonBuilder().serializeNulls().create().fromJson((String) value, ApiResponse.class);
            if (owner.rubricData != null) {
                if (first) {
                    PageTracker.track(owner.disposables, owner.rubricData.data.getAnalyticsContext());
                }
                owner.setLoading(owner.progressLayout, false);
                StreamRepository.bindList(owner);
            }
        } catch (com.google.gson.JsonSyntaxException ignored) {
            owner.setLoading(owner.progressLayout, false);
        }
        owner.stopRefreshing();
    }
}
