/*
 * On every scroll callback it asks the owner's layout manager for the first fully visible row and
 * switches the owner's refresh layout to match.
 */
package app.sections;

import androidx.recyclerview.widget.RecyclerView;

import ui.editions.BaseEditionsFragment;

/**
 * Allows a pull to refresh on an editions tab while one of its first three rows is the first
 * fully in view (as the first tab's own listener does).
 */
public final class SectionScrollListener extends RecyclerView.OnScrollListener {
    public final BaseEditionsFragment owner;

    public SectionScrollListener(BaseEditionsFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Yields -1 while no row is fully visible, which also leaves refresh on.
        boolean enabled = owner.layoutManager.findFirstCompletelyVisibleItemPosition() <= 2;
        // While row 0, 1 or 2 is the first fully in view, pull to refresh stays on. Once row 3 is
        // first, it stays off until the list scrolls back.
        owner.refreshLayout.setEnabled(enabled);
    }
}
