/*
 * Attached by DetailFragment.setupContent; after every scroll event it reads the fragment's layout
 * manager and switches the fragment's refresh layout on or off.
 */
package app.detail;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailScrollListener extends RecyclerView.OnScrollListener {
    public final DetailFragment fragment;

    public DetailScrollListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    // pull-to-refresh is only enabled while the list is scrolled to the top
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only position 0 enables refresh; an empty list reports NO_POSITION (-1), which disables
        // it.
        boolean firstCompletelyVisibleItemPosition =
                fragment.layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        fragment.refreshLayout.setEnabled(firstCompletelyVisibleItemPosition);
    }
}
