/*
 * Handles a failed detail request by clearing the fragment's parsed response and stopping both the
 * swipe-refresh spinner and the progress view.
 */
package app.detail;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Objects;

public final class DetailErrorListener implements Response.ErrorListener {
    public final DetailFragment fragment;

    public DetailErrorListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Objects.toString(error);
        DetailFragment fragment = this.fragment;
        // The list itself is not touched, so rows from an earlier successful load stay on screen.
        fragment.detail = null;
        fragment.stopRefreshing();
        fragment.setLoading(fragment.progressView, false);
    }
}
