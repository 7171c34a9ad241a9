/*
 * RecyclerView adapter that shows BoxItem entries as video cards in a VideoViewHolder, styled by
 * an integer mode that defaults to 1. Each bind resets the duration container and the full-image
 * overlay. It then applies the mode's styling and image size, sets the title and wires the dots
 * button to a BoxClickListener. Tapping the card plays the bound item's inner box through
 * playVideo, which comes from BoxViewHolder.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ik.BoxItem;
import holders.BoxViewHolder;
import app.ui.ScheduleUtils;

import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.tg5.android.R;

import java.util.List;

public final class VideoListAdapter extends RecyclerView.Adapter {
    public final List<BoxItem> items;
    /**
     * Mode 1 uses the 828x468 image, 2 and 4 add caps and a date subtitle, and 5 uses the Regular
     * font with no overlay and a duration. Any other value only uses the 644x362 image.
     */
    public int mode;

    public VideoListAdapter(List<BoxItem> items) {
        this.mode = 1;
        this.items = items;
        this.mode = 1;
    }

    public VideoListAdapter(List<BoxItem> items, int mode) {
        this.mode = 1;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only recycled back into its own
        // position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_view_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder boxViewHolder = (VideoViewHolder) holder;
        BoxItem item = this.items.get(position);

        boxViewHolder.bind(item);
    }

    public final class VideoViewHolder extends BoxViewHolder implements View.OnClickListener {
        public final CustomFontTextView subtitle;
        public final ImageView image;
        public final RelativeLayout timingContainer;
        public final CustomFontTextView timing;
        public BoxItem item;
        public final CustomFontTextView title;
        public final RelativeLayout dotsBox;
        public final ImageView fullImage;

        public VideoViewHolder(View itemView) {
            super(itemView);

            // As in MixedListAdapter, the text container and dots icon are hidden and dots taps
            // use dotsBox.
            itemView.findViewById(R.id.text_container)
                    .setVisibility(View.GONE);
            itemView.findViewById(R.id.dots)
                    .setVisibility(View.GONE);

            itemView.setOnClickListener(this);

            this.title = (CustomFontTextView) itemView.findViewById(R.id.relatedTitle);
            // ExtraBold is the starting font, and mode 5 switches it to Regular at bind time.
            title.applyCustomFont(itemView.getContext(), "ExtraBold");

            this.subtitle = (CustomFontTextView) itemView.findViewById(R.id.relatedSubTitle);
            subtitle.setVisibility(View.GONE);

            this.timing = (CustomFontTextView) itemView.findViewById(R.id.timingCard);

            this.timingContainer = itemView.findViewById(R.id.timingContainer);
            timingContainer.setVisibility(View.GONE);

            this.dotsBox = itemView.findViewById(R.id.dots_box);
            this.fullImage = (ImageView) itemView.findViewById(R.id.fullImagePlayer);
            this.image = (ImageView) itemView.findViewById(R.id.image_item);
        }

        @Override
        public final void onClick(View v) {
            // Taps before a successful bind do nothing.
            if(this.item != null && this.item.box != null) {
                playVideo(this.item.box);
            }
        }

        public final void bind(BoxItem item) {
            // An item without an inner box is ignored, and the previous content stays shown.
            if(item != null && item.box != null) {
                this.item = item;

                // These two views are reset on every bind, so a rebind starts from a hidden
                // duration and a visible overlay before the mode styling changes them.
                this.timingContainer.setVisibility(View.GONE);
                this.fullImage.setVisibility(View.VISIBLE);

                if (mode != 1) {
                    switch (mode) {
                        case 2:
                        case 4:
                            this.title.setAllCaps(true);

                            this.subtitle.setVisibility(View.VISIBLE);

                            // formatDateLabel turns the publication date into the subtitle text.
                            String somedate = ScheduleUtils.formatDateLabel(this.item.box.publicationDate);
                            this.subtitle.setText(somedate);
                            break;
                        case 5:
                            this.title.applyCustomFont(this.title.getContext(), "Regular");

                            // hide full image
                            this.fullImage.setVisibility(View.GONE);


                            // video duration
                            String videoDuration = ScheduleUtils.formatTimeCode(null);

                            if (!TextUtils.isEmpty(videoDuration)) {
                                this.timing.setText(videoDuration);
                                this.timingContainer.setVisibility(View.VISIBLE);
                            }

                            subtitle.setVisibility(View.GONE);
                            break;
                    }

                    loadImage(item.box.image644x362, image, 2131231435);
                } else {
                    loadImage(this.item.box.image828x468, this.image, 2131231435);
                }

                this.title.setText(this.item.box.title);

                // The listener captures the bound item, so the dots open the detail dialog for the
                // content shown now.
                View.OnClickListener dotsAction = new BoxClickListener(this, this.item);
                this.dotsBox.setOnClickListener(dotsAction);
            }
        }
    }
}
