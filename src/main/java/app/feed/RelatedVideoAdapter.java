/*
 * RecyclerView adapter for related-video cards built from RelatedItem entries whose getSummary
 * flag is true. Three static helpers filter a raw list by that flag, capped at two, at eight or
 * not at all. The constructor picks the two- or eight-item form and records the choice in
 * expanded. Each row binds into a RelatedItemHolder with a title, a duration, an image and a dots
 * listener.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ik.RelatedItem;
import holders.BoxViewHolder;
import holders.RelatedClickListener;
import holders.RelatedItemHolder;
import app.ui.ScheduleUtils;

import it.mediaset.tg5.android.R;

import java.util.ArrayList;
import java.util.List;

public final class RelatedVideoAdapter extends RecyclerView.Adapter  {
    public ArrayList items;
    public boolean expanded;


    /**
     * Walks the items in order, keeps those whose getSummary is true, and returns as soon as two
     * are kept. For flags true, false, true, true it returns the first and third items. A null
     * list gives an empty result, and an element that is not a RelatedItem fails the cast.
     */
    public static ArrayList selectFirstTwoVisible(List items) {
        ArrayList out = new ArrayList();

        if (items != null) {
            for (Object item : items) {
                RelatedItem relatedItem = (RelatedItem) item;

                if(relatedItem.getSummary()) {
                    out.add(relatedItem);
                }

                if(out.size() == 2)
                    return out;
            }
        }

        return out;
    }

    /**
     * Runs the same scan as selectFirstTwoVisible with a cap of eight.
     */
    public static ArrayList selectFirstEightVisible(List items) {
        ArrayList out = new ArrayList();

        if (items != null) {
            for (Object item : items) {
                RelatedItem relatedItem = (RelatedItem) item;

                if(relatedItem.getSummary()) {
                    out.add(relatedItem);
                }

                if(out.size() == 8) {
                    return out;
                }
            }
        }

        return out;
    }

    /**
     * Keeps every item whose getSummary is true, with no cap.
     */
    public static ArrayList filterVisible(List items) {
        ArrayList out = new ArrayList();

        if (items != null) {
            for (Object item : items) {
                RelatedItem relatedItem = (RelatedItem) item;

                if(relatedItem.getSummary()) {
                    out.add(relatedItem);
                }
            }
        }

        return out;
    }

    /**
     * Both branches pass null, so items starts as an empty list. expanded is true only for the
     * eight-item form.
     */
    public RelatedVideoAdapter(boolean allVideos) {
        this.expanded = false;

        if(allVideos) {
            this.items = selectFirstEightVisible(null);
            this.expanded = true;
        } else {
            this.items = selectFirstTwoVisible(null);
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_view_video, parent, false);

        return new RelatedItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RelatedItemHolder holder_ = (RelatedItemHolder) holder;
        RelatedItem item = (RelatedItem) this.items.get(position);

        if (item != null) {
            holder_.item = item;
            holder_.titleView.setText(item.getTitle());
            // The subtitle is always hidden for related cards, and the timing view shows
            // formatTimeCode's result for the duration.
            holder_.subtitleView.setVisibility(View.GONE);

            String videoDuration = ScheduleUtils.formatTimeCode(item.getDuration());
            holder_.timingView.setText(videoDuration);

            View.OnClickListener dotsAction = new RelatedClickListener(holder_, item);
            holder_.dotsBox.setOnClickListener(dotsAction);

            BoxViewHolder.loadImage(item.getImage(), holder_.imageView, 2131231435);
        }
    }
}
