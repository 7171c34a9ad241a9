/*
 * Binds each BoxItem of the list to a card inflated from the video card layout, filling its title,
 * its subtitle and its image, and stores the item on the holder. The holder is a BoxViewHolder and
 * reads that stored item when it is tapped rather than when it is bound, so its clicks follow
 * whatever item was bound last. A tap on the card plays the box, and a tap on the dots opens the
 * detail dialog for the box.
 */
package widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import holders.BoxViewHolder;
import ik.BoxItem;
import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.tg5.android.R;

/**
 * The horizontal carousel of a slider box: one video card a box. The list is set from outside
 * (then notifyDataSetChanged); until then it shows nothing. Tapping a card plays its box, its dots
 * open the detail dialog. Rubriche cards show the box's text under the title.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.CardHolder> {

    /**
     * Fixed when the adapter is built, so every card of one adapter either shows or hides its
     * subtitle.
     */
    public final boolean rubriche;

    public List<BoxItem> items;

    public SliderAdapter(boolean rubriche) {
        this.rubriche = rubriche;
    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty, so the carousel binds nothing until items
        // is assigned.
        return items == null ? 0 : items.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_video, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        BoxItem item = items.get(position);
        // Stored before the null check, so a recycled card that gets a null item drops the old one
        // and both of its clicks do nothing. Its texts and image stay as they were, because the
        // method returns before touching them.
        holder.item = item;
        if (item == null || item.box == null) {
            return;
        }
        holder.title.setText(item.box.title);
        // Set on every bind, so a recycled card always follows the adapter's flag; the text below
        // is set even when the subtitle is hidden.
        holder.subtitle.setVisibility(rubriche ? View.VISIBLE : View.GONE);
        holder.subtitle.setText(item.box.text);
        BoxViewHolder.loadImage(item.box.image644x362, holder.image, 2131231435);
    }

    public final class CardHolder extends BoxViewHolder implements View.OnClickListener {
        public final CustomFontTextView title;
        public final CustomFontTextView subtitle;
        public final ImageView image;
        public BoxItem item;

        CardHolder(View view) {
            super(view);
            title = (CustomFontTextView) view.findViewById(R.id.relatedTitle);
            subtitle = (CustomFontTextView) view.findViewById(R.id.relatedSubTitle);
            image = (ImageView) view.findViewById(R.id.image_item);
            // Hidden once, when the view is created; binding never shows the timing row again.
            view.findViewById(R.id.timingContainer).setVisibility(View.GONE);
            view.setOnClickListener(this);
            // The item is read at tap time, so the dots open the detail dialog for the current
            // item; an item whose box is null still reaches showDetailDialog with that null box.
            view.findViewById(R.id.dots_box).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        showDetailDialog(item.box, null);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Both checks are needed: a card bound to a null item, or to an item without a box,
            // ignores taps.
            if (item != null && item.box != null) {
                playVideo(item.box);
            }
        }
    }
}
