package ui.editions;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tracking.PageTracker;

/**
 *
 * Forwards refresh events to the wrapped listener and tracks the page again while the tab is visible
 *
 * */
public final class RefreshForwarder implements SwipeRefreshLayout.OnRefreshListener {

    public final BaseEditionsFragment fragment;
    public final SwipeRefreshLayout.OnRefreshListener listener;

    /**
     * The wrapped listener is the host screen's own refresh listener.
     */
    public RefreshForwarder(BaseEditionsFragment fragment, SwipeRefreshLayout.OnRefreshListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onRefresh() {
        // The wrapped listener always runs first; tracking happens only when the fragment is
        // currently visible.
        listener.onRefresh();

        if (fragment.visible) {
            PageTracker.track(fragment.disposables, fragment.pendingLoader);
        }
    }
}
