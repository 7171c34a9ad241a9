/*
 * Row for one related video. It exposes its title, subtitle, timing, dots box and image views for
 * outside code to fill, and hides the dots and full-image player views. A tap plays the bound
 * related item through playRelatedVideo.
 */
package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.tg5.android.R;
import ik.RelatedItem;

/**
 * BoxViewHolder per un related.
 */

public final class RelatedItemHolder extends BoxViewHolder implements View.OnClickListener {

    public final ImageView imageView;

    public final CustomFontTextView titleView;

    public final CustomFontTextView subtitleView;

    public final CustomFontTextView timingView;

    public final RelativeLayout dotsBox;

    public RelatedItem item;

    public RelatedItemHolder(View view) {
        super(view);
        titleView = (CustomFontTextView) view.findViewById(R.id.relatedTitle);
        subtitleView = (CustomFontTextView) view.findViewById(R.id.relatedSubTitle);
        dotsBox = (RelativeLayout) view.findViewById(R.id.dots_box);
        timingView = (CustomFontTextView) view.findViewById(R.id.timingCard);
        imageView = (ImageView) view.findViewById(R.id.image_item);

        view.setOnClickListener(this);
        view.findViewById(R.id.dots).setVisibility(View.GONE);
        view.findViewById(R.id.fullImagePlayer).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        //if we have a null item, do nothing
        if (item == null) return;

        // playRelatedVideo skips items with null content. It builds the deep link from the
        // content's id, DDG URL and web URL plus the item's own image.
        playRelatedVideo(item);
    }
}
