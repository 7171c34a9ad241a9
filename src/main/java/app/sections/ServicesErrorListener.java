/*
 * Any Volley error nulls the owner's servicesData, so the next loadServices fetches again, and
 * then calls stopRefreshing; the error itself is never read.
 */
package app.sections;

/**
 * On failure the data is cleared so the next pull fetches again.
 */
public final class ServicesErrorListener implements com.android.volley.Response.ErrorListener {
    public final ServicesFragment owner;

    public ServicesErrorListener(ServicesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.servicesData = null;
        owner.stopRefreshing();
    }
}
