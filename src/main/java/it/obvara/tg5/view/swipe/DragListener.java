package it.obvara.tg5.view.swipe;

import it.obvara.tg5.bean.readlater.ReadLaterEvent;

/**
 * Listener for manual initiation of a drag.
 */
public interface DragListener {

    /**
     * Gets both the adapter position and the ReadLaterEvent at that position.
     */
    void onStartDrag(int adapterPosition, ReadLaterEvent item);
}
