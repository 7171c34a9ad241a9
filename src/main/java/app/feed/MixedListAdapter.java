/*
 * RecyclerView adapter that shows one list of video cards, built from either BoxItem or
 * RelatedItem entries depending on a mode fixed at construction. Mode 5, which the RelatedItem
 * constructor sets, reads the videos list, and every other mode reads the boxes list. Every row
 * inflates the same card layout into a MixedViewHolder. Its constructor styles the card by mode,
 * and its bind overloads fill the card, store the bound item for card taps and attach a dots
 * listener that opens the detail dialog.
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
import ik.RelatedItem;
import holders.BoxViewHolder;
import com.squareup.picasso.Picasso;
import app.ui.ScheduleUtils;

import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.tg5.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class MixedListAdapter extends RecyclerView.Adapter {
    public List<BoxItem> boxes;
    public List<RelatedItem> videos;
    /**
     * Modes 2, 4 and 5 have their own styling in the holder, and any other value gets the all-caps
     * default. Mode 5 also switches the data source from boxes to videos.
     */
    public final int mode;

    public MixedListAdapter(int mode, ArrayList<BoxItem> boxes) {
        this.boxes = boxes;
        this.mode = mode;
    }

    public MixedListAdapter(List<RelatedItem> videos) {
        this.videos = videos;
        this.mode = 5;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        if(this.mode == 5) {
            return this.videos == null ? 0 : this.videos.size();
        }

        return this.boxes == null ? 0 : this.boxes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only hands a
        // recycled holder back to the position it was created for.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_view_video, parent, false);

        // viewType is ignored, so the holder's look depends only on the adapter's mode.
        return new MixedViewHolder(view, mode);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BoxViewHolder boxViewHolder = (BoxViewHolder) holder;

        // The list indexed here must match getItemCount: videos in mode 5, boxes otherwise.
        if(this.mode == 5) {
            MixedViewHolder mixedViewHolder = (MixedViewHolder) boxViewHolder;
            RelatedItem item = this.videos.get(position);

            mixedViewHolder.bind(item);
        } else {
            MixedViewHolder mixedViewHolder = (MixedViewHolder) boxViewHolder;
            BoxItem item = this.boxes.get(position);


            mixedViewHolder.bind(item);
        }
    }

    public final class MixedViewHolder extends BoxViewHolder implements View.OnClickListener {
        public final CustomFontTextView subtitle;
        public BoxItem box;
        public final RelativeLayout timingContainer;
        public final RelativeLayout dotsBox;
        public final CustomFontTextView timing;
        public final ImageView image;
        public RelatedItem video;
        public final CustomFontTextView title;

        public MixedViewHolder(View itemView, int mode) {
            super(itemView);

            // The card's text container and plain dots icon are hidden, and dots taps go through
            // dotsBox, which bind wires up.
            itemView.findViewById(R.id.text_container)
                    .setVisibility(View.GONE);
            itemView.findViewById(R.id.dots)
                    .setVisibility(View.GONE);

            itemView.setOnClickListener(this);

            this.title = (CustomFontTextView) itemView.findViewById(R.id.relatedTitle);
            this.subtitle = (CustomFontTextView) itemView.findViewById(R.id.relatedSubTitle);
            this.timing = (CustomFontTextView) itemView.findViewById(R.id.timingCard);
            this.timingContainer = itemView.findViewById(R.id.timingContainer);
            // The duration stays hidden until a bind produces a non-empty time code.
            timingContainer.setVisibility(View.GONE);

            this.dotsBox = itemView.findViewById(R.id.dots_box);

            ImageView fullImage = (ImageView) itemView.findViewById(R.id.fullImagePlayer);

            this.image = (ImageView) itemView.findViewById(R.id.image_item);

            // Mode picks the title font and whether the full-image overlay shows: 2 is ExtraBold
            // with the overlay, 4 is Regular without it, 5 is Regular without it and with no
            // subtitle, and any other mode is ExtraBold in all caps with the overlay.
            if (mode == 2) {
                this.title.applyCustomFont(itemView.getContext(), "ExtraBold");
                fullImage.setVisibility(View.VISIBLE);
            } else if(mode == 4) {
                this.title.applyCustomFont(itemView.getContext(), "Regular");

                // hide full image
                fullImage.setVisibility(View.GONE);
            } else if(mode == 5) {
                this.title.applyCustomFont(itemView.getContext(), "Regular");

                subtitle.setVisibility(View.GONE);

                // hide full image
                fullImage.setVisibility(View.GONE);
            } else {
                this.title.applyCustomFont(itemView.getContext(), "ExtraBold");
                this.title.setAllCaps(true);

                fullImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onClick(View v) {
            // A bound BoxItem with an inner box wins, and the related video plays only when there
            // is no such box.
            if(this.box != null && this.box.box != null) {
                playVideo(this.box.box);
            } else {
                if(this.video != null) {
                    playRelatedVideo(this.video);
                }
            }
        }

        public final void bind(BoxItem item) {
            // An item without an inner box is skipped entirely, and the holder keeps its earlier
            // content and box reference.
            if(item != null && item.box != null) {
                this.box = item;

                this.title.setText(this.box.box.title);
                this.subtitle.setText(this.box.box.text);

                // In mode 4 the subtitle set above is replaced with the publication date, written
                // as the Italian full weekday, two-digit day and full month name. When
                // parseDateTime returns null, the subtitle is an empty string.
                if(mode == 4) {
                    // subtitle text
                    Date valueDate = ScheduleUtils.parseDateTime(this.box.box.publicationDate);
                    String somedate = "";
                    if (valueDate != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN);
                        somedate = sdf.format(valueDate);
                    }
                    this.subtitle.setText(somedate);

                    // video duration
                    String videoDuration = ScheduleUtils.formatTimeCode(null);

                    if (!TextUtils.isEmpty(videoDuration)) {
                        this.timing.setText(videoDuration);
                        this.timingContainer.setVisibility(View.VISIBLE);
                    }
                }

                // Every mode uses the 644x362 image for box cards.
                loadImage(this.box.box.image644x362, this.image, 2131231435);

                // A new listener is made on each bind and captures the current BoxItem, so the
                // dots open the dialog for the content shown now.
                View.OnClickListener dotsAction = new BoxItemClickListener(this, this.box);
                this.dotsBox.setOnClickListener(dotsAction);
            }
        }

        public final void bind(RelatedItem item) {
            if (item != null) {
                this.video = item;
                this.title.setText(item.getTitle());

                String videoDuration = ScheduleUtils.formatTimeCode(item.getDuration());
                if (!TextUtils.isEmpty(videoDuration)) {
                    this.timing.setText(videoDuration);
                    this.timingContainer.setVisibility(View.VISIBLE);
                }

                // Picasso rejects an empty URL with IllegalArgumentException. The exception is
                // swallowed, so the image view is left unchanged.
                try {
                    Picasso.get().load(item.getImage()).into(this.image, null);
                } catch (IllegalArgumentException ignored) {}

                // The dots open the detail dialog for this RelatedItem, with no box.
                View.OnClickListener dotsAction = new VideoItemClickListener(this, item);
                this.dotsBox.setOnClickListener(dotsAction);
            }
        }
    }
}
