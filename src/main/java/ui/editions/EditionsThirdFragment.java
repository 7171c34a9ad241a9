/*
 * Third editions tab. onCreateView inflates the other-tab layout, wires the refresh listener and
 * builds the list. setItems replaces the items but rebuilds the list only when views already
 * exist. Pull-to-refresh works only while the first row is fully visible.
 */
package ui.editions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.mediaset.tg5.android.R;

import ik.SpaceItem;

import app.feed.EditionsAdapter;

import java.util.List;

public class EditionsThirdFragment extends BaseEditionsFragment {

    @Override
    public final void setItems(List<SpaceItem> items) {
        this.stopRefreshing();
        this.items = items;

        // Both are null before onCreateView, so the items wait in the field until onCreateView's
        // setupRecycler uses them.
        if (recyclerView != null && adapter != null) {
            setupRecycler();
        }
    }

    /**
     * Each call builds a new layout manager and adapter instead of updating the old ones;
     * recyclerView and refreshLayout must already be set.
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
                // Position 0 fully in view means the list is at its top; -1 (no row fully visible)
                // or any later position disables the swipe gesture.
                boolean enabled = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
                refreshLayout.setEnabled(enabled);
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before setupRecycler so the adapter is created with type 3.
        tabType = 3;
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.editions_other_tab, container, false);

        // Lookup the recycler view in the inflated layout
        recyclerView = rootView.findViewById(R.id.recyclerOtherTab);

        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // refreshListener may still be null here, and then no refresh callback is installed.
        refreshLayout.setOnRefreshListener(refreshListener);

        setupRecycler();
        return rootView;
    }
}
