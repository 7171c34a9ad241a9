/*
 * Volley success callback for the last-hour feed: parses a NewsResponse, tracks the page view when
 * it is non-null, hides the spinner and binds the list. A parse failure only hides the spinner,
 * and refreshing stops either way.
 */
package app.sections;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.news.model.NewsResponse;

import tracking.PageTracker;

public final class LastHourResponseListener implements com.android.volley.Response.Listener {
    public final LastHourFragment owner;

    public LastHourResponseListener(LastHourFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object value) {
        String response = (String) value;
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.serializeNulls();
            Gson build = builder.create();
            owner.lastHourData = (NewsResponse) build.fromJson(response, NewsResponse.class);
            if (owner.lastHourData != null)
                PageTracker.track(owner.disposables, owner.lastHourData.getAnalyticsContext());
            owner.setLoading(owner.progressLayout, false);
            // With data stored this only stops the refresh animation; a null parse result makes it
            // start a new fetch.
            owner.loadLastHour();
            LastHourFragment.bindList(owner);
        } catch (com.google.gson.JsonSyntaxException ignored) {
            owner.setLoading(owner.progressLayout, false);
        }

        owner.stopRefreshing();
    }
}
