package it.obvara.tg5.view.swipe;

/**
 * Interface for the Adapter to communicate with the
 * ItemTouchHelper.
 */
public interface ItemHelperAdapter {

    /**
     * The return value is ignored by SimpleItemTouchHelperCallback, which always reports the move
     * as done.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
