/*
 * Dots-button click handler for VideoListAdapter cards: it opens the VideoViewHolder's detail
 * dialog for the BoxItem's inner box and passes no related video.
 */
package app.feed;

import android.view.View;

import ik.BoxItem;
import ik.NewsItem;

public final class BoxClickListener implements View.OnClickListener {
    public final VideoListAdapter.VideoViewHolder holder;
    public final BoxItem item;

    public BoxClickListener(VideoListAdapter.VideoViewHolder holder, BoxItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        NewsItem box = this.item.box;
        holder.showDetailDialog(box, null);
    }
}
