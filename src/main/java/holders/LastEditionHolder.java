/*
 * Shows an edition's cover together with its list of related videos. The constructor compares the
 * section id with a string resource to decide whether this is the latest edition, and builds the
 * RelatedVideoAdapter with that flag. It reads the related items from the section's first box and
 * decides whether to show the "other related" row. A tap on the card plays whatever NewsItem has
 * been assigned to item. context2 is the context EditionClickListener starts activities from.
 */
package holders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.RelatedVideoAdapter;
import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.tg5.android.R;
import ik.NewsItem;
import ik.RelatedItem;
import ik.SpaceItem;

import java.util.List;

/**
 * ViewHolder dell'ultima edizione.
 */

public final class LastEditionHolder extends BoxViewHolder implements View.OnClickListener {

    public final Context context2;

    public final CustomFontTextView titleView;

    public final CustomFontTextView subtitleView;

    public final ImageView imageView;

    public final RelativeLayout otherRelatedBox;

    public final List<RelatedItem> items;

    public final RelatedVideoAdapter adapter;

    public final ImageView dotsView;

    public boolean isLatestEdition;

    public NewsItem item;

    public LastEditionHolder(View view, SpaceItem section) {
        super(view);
        context2 = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.related_box_list);

        // isLatestEdition must be decided before the adapter is built, because the adapter
        // receives the flag only at construction.
        if (section.id.equals(context2.getString(R.string.ultima_edizione_id))) {
            isLatestEdition = true;
        }

        adapter = new RelatedVideoAdapter(isLatestEdition);
        // The section must have at least one box with a non-null box object. The related list
        // itself may be null.
        items = section.boxes.get(0).box.getRelated();
        recyclerView.setAdapter(adapter);

        LinearLayoutManager lm = new LinearLayoutManager(context2, LinearLayoutManager.VERTICAL,
                false);
        lm.setInitialPrefetchItemCount(4);
        recyclerView.setLayoutManager(lm);
        recyclerView.setNestedScrollingEnabled(false);

        titleView = (CustomFontTextView) view.findViewById(R.id.title_video_cover);
        titleView.setAllCaps(true);

        subtitleView = (CustomFontTextView) view.findViewById(R.id.subtitle_video_cover);
        dotsView = (ImageView) view.findViewById(R.id.dots);
        imageView = (ImageView) view.findViewById(R.id.image_item);
        LinearLayout otherRelatedLayout = (LinearLayout) view.findViewById(R.id.related_other_box);
        otherRelatedBox = (RelativeLayout) view.findViewById(R.id.other_related);

        if (items != null) {
            //if we have less visible items than original items
            if (RelatedVideoAdapter.filterVisible(items).size() != items.size()) {
                otherRelatedLayout.setVisibility(View.VISIBLE);
            } else {
                if (isLatestEdition) {
                    if (RelatedVideoAdapter.filterVisible(items).size() > 8) {
                        otherRelatedLayout.setVisibility(View.VISIBLE);
                    } else {
                        otherRelatedLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (RelatedVideoAdapter.filterVisible(items).size() > 2) {
                        otherRelatedLayout.setVisibility(View.VISIBLE);
                    } else {
                        otherRelatedLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Without a related list there is nothing more to open, so the row is hidden.
            otherRelatedLayout.setVisibility(View.GONE);
        }

        view.setOnClickListener(this);
        view.findViewById(R.id.text_container).setVisibility(View.VISIBLE);
        view.findViewById(R.id.timingContainer).setVisibility(View.GONE);

        // Title, subtitle and the dots icon are all tinted white.
        titleView.setTextColor(Color.WHITE);
        subtitleView.setTextColor(Color.WHITE);
        dotsView.setColorFilter(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        //if item is null, do nothing
        if (item == null) return;

        // playVideo also ignores an item whose content is null, so such a card does nothing when
        // tapped.
        playVideo(item);
    }
}
