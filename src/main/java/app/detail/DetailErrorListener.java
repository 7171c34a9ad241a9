package app.detail;

import j7.r_2;
import j7.w_2;

import java.util.Objects;

public final class DetailErrorListener implements r_2.a_2 {
    public final DetailFragment fragment;

    public DetailErrorListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(w_2 error) {
        Objects.toString(error);
        DetailFragment fragment = this.fragment;
        // On failure the previous detail is dropped and both spinners stop; the list keeps its
        // views.
        fragment.detail = null;
        fragment.stopRefreshing();
        fragment.setLoading(fragment.progressView, false);
    }
}
