/*
 * Callback that receives the tapped view together with its item of type T.
 */
package it.mediaset.lab.player.kit.internal.skin;

import android.view.View;

/**
 * Told which item of a skin's list was tapped, with the tapped item view.
 */
public interface OnItemRecyclerClickListener<T> {
    void onItemClick(View view, T item);
}
