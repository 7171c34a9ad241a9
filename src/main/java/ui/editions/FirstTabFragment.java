package ui.editions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.RemoteConfigRepository;

import app.feed.EditionsAdapter;

import app.reactive.ActionDispatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import it.mediaset.tg5.android.R;

import ik.SpaceItem;

import java.util.List;

/**
 * First tab. It appends calendar data to its items before showing them, and allows refresh within
 * the first few rows.
 */
public class FirstTabFragment extends BaseEditionsFragment {

    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * The calendar load of the items last given, and those items: onStop cancels the load when
     * the pager leaves this tab before it ends, and onStart runs it again.
     */
    public Disposable calendarLoad;
    public List<SpaceItem> pendingItems;

    @Override
    public final void setItems(List<SpaceItem> items) {
        pendingItems = items;
        // Items are shown only after the endpoint fetch completes on the main thread. Failures go
        // to ActionDispatcher instead of showing the items.
        Disposable subscription = RemoteConfigRepository.getInstance().fetchEndpoints().observeOn(AndroidSchedulers.mainThread()).subscribe(new CalendarLoadObserver(this, items), new ActionDispatcher(2, this));
        calendarLoad = subscription;
        // The subscription is tracked so that onStop disposes it if the fetch is still running.
        this.disposables.add(subscription);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A load that showed its items is done; one cancelled before it ended (or failed) runs
        // again.
        if (calendarLoad != null && calendarLoad.isDisposed() && pendingItems != null && items != pendingItems) {
            setItems(pendingItems);
        }
    }

    /**
     * Rebuilds the layout manager, adapter and scroll listener each time, replacing any previous
     * ones. recyclerView and refreshLayout must already be set.
     */
    public final void setupRecycler() {
        this.stopRefreshing();

        // Create linear layout
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        // Assign layout manager to recycler view
        recyclerView.setLayoutManager(layoutManager);

        // Create adapter
        adapter = new EditionsAdapter(getContext(), this.items, this.tabType);
        // Attach the adapter to the recycler view to populate items
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull to refresh stays enabled while the first fully visible row is at index 2 or
                // less. A result of -1, meaning no fully visible row, also enables it.
                boolean enabled = layoutManager.findFirstCompletelyVisibleItemPosition() <= 2;
                refreshLayout.setEnabled(enabled);
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab type must be set before setupRecycler, because the adapter is built with it.
        tabType = 2;
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.editions_first_tab, container, false);

        // Lookup the recycler view in the inflated layout
        recyclerView = rootView.findViewById(R.id.recyclerFirstTab);

        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // refreshListener may still be null here, in which case no refresh callback is registered.
        refreshLayout.setOnRefreshListener(refreshListener);

        setupRecycler();
        return rootView;
    }

    /**
     * The names the older calendar binding (app.lifecycle.CallbackDispatcher kind 1) reads: its
     * model's content items are this tab's items, and its state is the list shown.
     */
    public final FirstTabFragment getModel() {
        return this;
    }

    public final FirstTabFragment getContent() {
        return this;
    }

    public final List<SpaceItem> getState() {
        return items;
    }

    /**
     * Shows the given items; unless still refreshing, the refresh indicator stops first (as
     * CalendarLoadObserver does).
     */
    public final void display(List<SpaceItem> state, boolean refreshing) {
        if (!refreshing) {
            stopRefreshing();
        }
        if (items == pendingItems) {
            pendingItems = null;
        }
        items = state;
    }
}
