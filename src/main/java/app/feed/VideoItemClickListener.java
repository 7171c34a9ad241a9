/*
 * Dots-button click handler for related-video cards in MixedListAdapter: it opens the holder's
 * detail dialog with a null box and the stored RelatedItem.
 */
package app.feed;

import android.view.View;

import ik.RelatedItem;

public final class VideoItemClickListener implements View.OnClickListener {
    public final MixedListAdapter.MixedViewHolder holder;
    public final RelatedItem video;

    public VideoItemClickListener(MixedListAdapter.MixedViewHolder holder, RelatedItem video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        RelatedItem video = this.video;
        holder.showDetailDialog(null, video);
    }
}
