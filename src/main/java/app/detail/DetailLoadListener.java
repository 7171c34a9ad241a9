package app.detail;

import ik.ApiResponse;
import analytics.AnalyticsContext;
import j7.r_2;
import tracking.PageTracker;

/**
 * Parses the detail response, sends its analytics context to PageTracker and builds the list.
 */
public final class DetailLoadListener implements r_2.b_2 {
    public final DetailFragment fragment;

    public DetailLoadListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object object) {
        final String response = (String) object;
        DetailFragment fragment = this.fragment;
        // Spinners stop before parsing, so they also stop when the parse fails.
        fragment.stopRefreshing();
        fragment.setLoading(fragment.progressView, false);
        try {
            com.google.gson.e_2 e = new com.google.gson.e_2();
            e.g = true;
            fragment.detail = (ApiResponse) e.a().f(ApiResponse.class, response);
            ApiResponse apiResponse = fragment.detail;
            // The parse can yield null; tracking is then skipped.
            if (apiResponse != null) {
                AnalyticsContext analyticsContext = apiResponse.data.getAnalyticsContext();
                PageTracker.track(fragment.disposables, analyticsContext);
            }
            // Also reached with a null detail; setupContent then only sets the scroll listener.
            DetailFragment.setupContent(fragment);
        } catch (com.google.gson.r_2 ignored) {
            // an unparsable response is ignored
        }

    }
}
