/*
 * Base for sections with swipe-to-refresh: holds the refresh layout and listener that subclasses
 * install in onCreateView, and a single LoadingView toggled by setLoading. The response and error
 * listeners call stopRefreshing to end the refresh animation.
 */
package app.sections;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import loading.LoadingView;

public class RefreshableFragment extends SectionBaseFragment {
    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;
    public LoadingView loadingView;

    /**
     * Adds one centred LoadingView only when none exists, using the layout's context. Hiding
     * removes it and always drops the reference; unlike EditionsFragment.setLoading,
     * progressLayout visibility is left alone.
     */
    public final void setLoading(RelativeLayout layout, boolean enabled) {
        if (enabled) {
            if (loadingView == null) {
                loadingView = new LoadingView(layout.getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layout.addView(loadingView, layoutParams);
                loadingView.setBackgroundColor(new Color().TRANSPARENT);
            }
        } else {
            if (loadingView != null && layout != null) {
                layout.removeView(loadingView);
            }
            loadingView = null;
        }
    }

    /**
     * Does nothing before onCreateView sets refreshLayout, or when no refresh is running.
     */
    public final void stopRefreshing() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                refreshLayout.destroyDrawingCache();
                refreshLayout.clearAnimation();
            }
        }
    }

    /**
     * Same steps as stopRefreshing, run before the superclass pause.
     */
    @Override
    public void onPause() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                refreshLayout.destroyDrawingCache();
                refreshLayout.clearAnimation();
            }
        }
        super.onPause();
    }
}
