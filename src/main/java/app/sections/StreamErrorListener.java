/*
 * Any Volley error nulls the owner's rubricData, so the next loadRubric fetches again, and then
 * calls stopRefreshing; the error itself is never read.
 */
package app.sections;

/**
 * On failure the data is cleared so the next pull fetches again.
 */
public final class StreamErrorListener implements com.android.volley.Response.ErrorListener {
    public final StreamRepository owner;

    public StreamErrorListener(StreamRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.rubricData = null;
        owner.stopRefreshing();
    }
}
