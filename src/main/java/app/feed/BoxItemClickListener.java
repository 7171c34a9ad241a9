/*
 * Dots-button click handler for MixedListAdapter cards: it opens the holder's detail dialog for
 * the BoxItem's inner box and passes null in place of a related video.
 */
package app.feed;

import android.view.View;

import ik.BoxItem;
import ik.NewsItem;

public final class BoxItemClickListener implements View.OnClickListener {
    public final MixedListAdapter.MixedViewHolder holder;
    public final BoxItem item;

    public BoxItemClickListener(MixedListAdapter.MixedViewHolder holder, BoxItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        NewsItem box = this.item.box;
        holder.showDetailDialog(box, null);
    }
}
