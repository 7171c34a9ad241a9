package app.sections;

import com.google.gson.GsonBuilder;

import ik.ApiResponse;

/**
 * Parses the editions feed, drops the spinner and fills the tabs.
 */
public final class EditionsResponseListener implements j7.r_2.b_2 {
    public final EditionsFragment owner;

    public EditionsResponseListener(EditionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object value) {
        String response = (String) value;
        try {
            GsonBuilder dataJsonBuilder = new GsonBuilder();
            dataJsonBuilder.g = true;
            owner.editionsData = (ApiResponse) dataJsonBuilder.create().f(ApiResponse.class, response);
            owner.setLoading(owner.progressLayout, false);
            // Runs only after parsing succeeds; a malformed feed leaves the spinner shown and the
            // tabs unchanged.
            EditionsFragment.populateTabs(owner);
        } catch (com.google.gson.r_2 ignored) {
            // a malformed feed is ignored
        }
    }
}
