/*
 * Volley error callback for the last-hour section: drops its data, so the next load fetches again,
 * and stops any refresh animation.
 */
package app.sections;

public final class LastHourErrorListener implements com.android.volley.Response.ErrorListener {
    public final LastHourFragment owner;

    public LastHourErrorListener(LastHourFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.lastHourData = null;
        owner.stopRefreshing();
    }
}
