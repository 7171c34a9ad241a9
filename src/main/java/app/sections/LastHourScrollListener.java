/*
 * Last-hour list scroll listener: swipe-to-refresh is enabled only while the first item is fully
 * visible, so it needs bindList to have set layoutManager.
 */
package app.sections;

import androidx.recyclerview.widget.RecyclerView;

public final class LastHourScrollListener extends RecyclerView.OnScrollListener {
    public final LastHourFragment owner;

    public LastHourScrollListener(LastHourFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean isTop = owner.layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        owner.refreshLayout.setEnabled(isTop);
    }
}
