/*
 * Turns `RecyclerView` `ItemTouchHelper` gestures into calls on an `ItemHelperAdapter`: a
 * long-press drag reorders items and a horizontal swipe dismisses one, with each step passed on as
 * adapter positions. A grid layout allows dragging in all four directions and no swipe; any other
 * layout allows vertical dragging and a swipe toward start or end. During a swipe the row fades
 * with distance, and `clearView` restores it. View holders that implement `ItemHelperViewHolder`
 * get `onItemSelected` when a drag or swipe starts and `onItemClear` when it ends.
 */
package it.obvara.tg5.view.swipe;

import android.graphics.Canvas;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private static final String TAG = "SimpleITemTouchHelperCallbak";

    private ItemHelperAdapter mAdapter;
    /**
     * Full opacity. The swipe fade subtracts from it, and `clearView` sets it back.
     */
    public static final float ALPHA = 1.0f;

    public SimpleItemTouchHelperCallback(ItemHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // In a grid, items can move sideways as well as up and down, so all four directions are
        // drag directions and a swipe flag of 0 turns swiping off.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Only items of the same view type can trade places; returning false leaves both where
        // they are.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // The adapter's boolean result is ignored; returning true tells `ItemTouchHelper` the move
        // happened.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The direction argument is not used, so a swipe to either side dismisses the item.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The fade is linear in swipe distance. For example, a 400-pixel-wide row dragged by
            // dX = -100 gets alpha 1 - 100/400 = 0.75, and reaches 0 at a full width.
            final float alpha = ALPHA - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // This branch does not call super, so the row is moved here by setting its translation
            // directly.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Only holders that implement the interface are told; any other holder just gets the
            // default handling below.
            if (viewHolder instanceof ItemHelperViewHolder) {
                ItemHelperViewHolder myViewHolder = (ItemHelperViewHolder) viewHolder;
                myViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // The alpha is reset after a swipe so that a recycled row is not left faded.
        viewHolder.itemView.setAlpha(ALPHA);

        if (viewHolder instanceof ItemHelperViewHolder) {
            ItemHelperViewHolder myViewHolder = (ItemHelperViewHolder) viewHolder;
            myViewHolder.onItemClear();
        }
    }
}
