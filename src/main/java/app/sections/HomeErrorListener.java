/*
 * Volley error callback for the home section: clears its parsed data and ends any running
 * swipe-refresh animation.
 */
package app.sections;

public final class HomeErrorListener implements com.android.volley.Response.ErrorListener {
    public final HomeFragment owner;

    public HomeErrorListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.homeData = null;
        owner.stopRefreshing();
    }
}
