/*
 * Shared state for the editions tabs: refresh layout, recycler, adapter and items that subclasses
 * fill, plus a disposable group and a visibility flag. Subclasses set the views in onCreateView
 * and replace items through setItems. Becoming the visible menu page triggers page tracking with
 * pendingLoader.
 */
package ui.editions;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AnalyticsContext;

import io.reactivex.disposables.CompositeDisposable;

import ik.SpaceItem;

import app.feed.EditionsAdapter;

import tracking.PageTracker;

import java.util.List;

public abstract class BaseEditionsFragment extends Fragment {

    /**
     * Defaults to 1; each shown subclass overwrites it in onCreateView before building its
     * adapter.
     */
    public int tabType = 1;
    public View rootView;

    public SwipeRefreshLayout refreshLayout;
    public RefreshForwarder refreshListener;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public EditionsAdapter adapter;
    public List<SpaceItem> items;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public AnalyticsContext pendingLoader;

    /**
     * Mirrors the last setMenuVisibility value; RefreshForwarder reads it to decide whether to
     * track again.
     */
    public boolean visible = false;

    public abstract void setItems(List<SpaceItem> items);

    public final void stopRefreshing() {
        // A missing layout or an idle indicator makes this a no-op, so it may be called repeatedly
        // or before views exist.
        if (refreshLayout == null || !refreshLayout.isRefreshing()) {
            return;
        }

        refreshLayout.setRefreshing(false);
        refreshLayout.destroyDrawingCache();
        refreshLayout.clearAnimation();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // clear disposes the current subscriptions but leaves the container open, so later adds
        // from setItems or tracking still take effect.
        disposables.clear();
    }

    @Override
    public final void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        this.visible = visible;

        if (visible) {
            // Tracking fires only on becoming visible, not on hiding.
            PageTracker.track(disposables, pendingLoader);
        }
    }
}
