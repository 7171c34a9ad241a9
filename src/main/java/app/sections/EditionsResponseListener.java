/*
 * Volley success callback for the editions feed: parses the response string with Gson into the
 * fragment's editionsData, hides the loading view, then fills the tabs through populateTabs. A
 * JSON syntax error only hides the loading view; an error response goes to EditionsErrorListener
 * instead.
 */
package app.sections;

import com.google.gson.GsonBuilder;

import ik.ApiResponse;

public final class EditionsResponseListener implements com.android.volley.Response.Listener {
    public final EditionsFragment owner;

    public EditionsResponseListener(EditionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object value) {
        String response = (String) value;
        try {
            GsonBuilder dataJsonBuilder = new GsonBuilder();
            dataJsonBuilder.serializeNulls();
            owner.editionsData = (ApiResponse) dataJsonBuilder.create().fromJson(response, ApiResponse.class);
            owner.setLoading(owner.progressLayout, false);
            // Runs only after parsing succeeds; a malformed feed leaves the tabs unchanged.
            EditionsFragment.populateTabs(owner);
        } catch (com.google.gson.JsonSyntaxException ignored) {
            // a malformed feed is ignored
            owner.setLoading(owner.progressLayout, false);
        }
    }
}
