/*
 * Runs on a Volley success: it parses the body into the owner's servicesData, tracks the page if
 * that data was null before, hides the progress view and binds the list. stopRefreshing follows
 * every outcome.
 */
package app.sections;

import com.google.gson.GsonBuilder;

import ik.ApiResponse;

import tracking.PageTracker;

/**
 * Parses the services feed, tracks its first load and binds the list.
 */
public final class ServicesResponseListener implements com.android.volley.Response.Listener {
    public final ServicesFragment owner;

    public ServicesResponseListener(ServicesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object value) {
        try {
            boolean first = owner.servicesData == null;
            // The body must be a String. Gson gives null for an empty body, which skips tracking
            // and binding; on malformed JSON the assignment never happens, so the old data stays.
            owner.servicesData = new GsonBuilder().serializeNulls().create().fromJson((String) value, ApiResponse.class);
            if (owner.servicesData != null) {
                if (first) {
                    PageTracker.track(owner.disposables, owner.servicesData.data.getAnalyticsContext());
                }
                owner.setLoading(owner.progressLayout, false);
                ServicesFragment.bindList(owner);
            }
        } catch (com.google.gson.JsonSyntaxException ignored) {
            owner.setLoading(owner.progressLayout, false);
        }
        owner.stopRefreshing();
    }
}
