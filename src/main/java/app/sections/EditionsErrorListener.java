/*
 * Volley error callback for the editions section: drops the stored feed; the loading view and tabs
 * are left as they are.
 */
package app.sections;

public final class EditionsErrorListener implements com.android.volley.Response.ErrorListener {
    public final EditionsFragment owner;

    public EditionsErrorListener(EditionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.editionsData = null;
    }
}
