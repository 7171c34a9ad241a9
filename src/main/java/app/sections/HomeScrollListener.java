/*
 * Home list scroll listener: after each scroll it enables swipe-to-refresh only while the first
 * item is fully visible. When no item is fully visible the position is -1, so refresh stays off.
 */
package app.sections;

import androidx.recyclerview.widget.RecyclerView;

public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment owner;

    public HomeScrollListener(HomeFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean isTop = owner.layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        owner.refreshLayout.setEnabled(isTop);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
