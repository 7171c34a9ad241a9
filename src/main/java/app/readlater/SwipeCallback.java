/*
 * Accepts horizontal swipes and never allows drags to reorder. A swipe updates the adapter's list,
 * the view and the read status manager before it asks the service to mark the item read. The
 * disclaimer is updated right after that request, without waiting for the service to answer.
 */
package app.readlater;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ReadLaterCallback;
import app.feed.ReadLaterAdapter;

import it.obvara.tg5.service.readlater.ReadLaterService;

import model.ContentInfo;

import readstatus.ReadStatusManager;

/**
 * Swipe to delete on the read-later list: the content leaves the list at once, its removal is
 * sent to the read-later service, and the screen redraws its disclaimer.
 */
public final class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final ReadLaterAdapter adapter;

    public SwipeCallback(ReadLaterAdapter adapter) {
        // Drag flags of 0 turn drag moves off. START|END accepts swipes in both horizontal
        // directions, relative to the layout direction.
        super(0, ItemTouchHelper.START | ItemTouchHelper.END);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // The holder may already be detached, for example after a data change, and NO_POSITION
        // (-1) would make remove throw IndexOutOfBoundsException.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The item is removed before the adapter is notified, so the item count already matches
        // when the view animates the removal.
        ContentInfo item = adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        ReadStatusManager statusManager = ReadStatusManager.getInstance();
        // The map is keyed by the content's url; a url that is not held leaves the map unchanged.
        statusManager.statuses.remove(item.url);
        new ReadLaterService(new ReadLaterCallback() {
            @Override
            public void onSuccess() {
                // The content already left the list.
            }

            @Override
            public void onError() {
                // The service still holds the content: the list is loaded again from it.
                ReadStatusManager.getInstance().refresh();
            }
        }).markAsRead(true, item);
        adapter.listener.updateDisclaimer();
    }
}
