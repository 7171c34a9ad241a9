/*
 * Volley success callback for the home feed: parses the body into an ApiResponse, tracks the page
 * view on a first load, adds the other-editions and live sections, hides the spinner and binds the
 * list. A parse failure only hides the spinner, and the refresh animation is stopped either way.
 */
package app.sections;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ik.ApiResponse;

import app.ui.ScheduleUtils;

import tracking.PageTracker;

public final class HomeResponseListener implements com.android.volley.Response.Listener {
    public final HomeFragment owner;

    public HomeResponseListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object value) {
        String response = (String) value;
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.serializeNulls();
            Gson build = builder.create();
            // True only when no data was held, as on the first load or after a swipe refresh
            // cleared it; only then is the page tracked.
            boolean first = owner.homeData == null;
            ApiResponse parsed = (ApiResponse) build.fromJson(response, ApiResponse.class);
            // Gson returns null for an empty body; throwing here sends that case to the catch
            // below.
            if (parsed == null) {
                throw new com.google.gson.JsonSyntaxException("Empty response body");
            }
            owner.homeData = parsed;
            if (first && (owner.homeData != null)) {
                PageTracker.track(owner.disposables, owner.homeData.data.getAnalyticsContext());
            }
            ScheduleUtils.addOtherEditionsSection(owner.homeData);
            synchronized (owner.dataLoaded) {
                owner.dataLoaded = owner.liveSection != null;
                ScheduleUtils.addLiveOnAirSection(owner.homeData);
                owner.setLoading(owner.progressLayout, false);
                HomeFragment.bindHomeList(owner);
            }
            owner.refreshLayout.setEnabled(true);
        } catch (com.google.gson.JsonSyntaxException ignored) {
            owner.setLoading(owner.progressLayout, false);
        }

        owner.stopRefreshing();
    }
}
