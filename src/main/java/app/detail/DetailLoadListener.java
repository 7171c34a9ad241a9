/*
 * Receives a successful detail response as a String, stops the refresh indicators, parses it with
 * Gson into ApiResponse, reports its analytics context to PageTracker and then builds the list
 * through DetailFragment.setupContent.
 */
package app.detail;

import ik.ApiResponse;
import analytics.AnalyticsContext;
import com.android.volley.Response;
import tracking.PageTracker;

public final class DetailLoadListener implements Response.Listener {
    public final DetailFragment fragment;

    public DetailLoadListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object object) {
        final String response = (String) object;
        DetailFragment fragment = this.fragment;
        // Indicators stop before parsing, so they end even when the JSON is malformed.
        fragment.stopRefreshing();
        fragment.setLoading(fragment.progressView, false);
        try {
            fragment.detail = new com.google.gson.GsonBuilder().serializeNulls().create().fromJson(response, ApiResponse.class);
            ApiResponse apiResponse = fragment.detail;
            // Gson returns null for an empty body; tracking is then skipped and setupContent shows
            // nothing.
            if (apiResponse != null) {
                AnalyticsContext analyticsContext = apiResponse.data.getAnalyticsContext();
                PageTracker.track(fragment.disposables, analyticsContext);
            }
            DetailFragment.setupContent(fragment);
        } catch (com.google.gson.JsonSyntaxException ignored) {
            // an unparsable response is ignored
        }

    }
}
