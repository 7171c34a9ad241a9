/*
 * Holds a list of Boxes and builds video card holders from the shared item_view_video layout,
 * styled as in the other video lists: an extra-bold title with the subtitle, timing badge, text
 * container and dots hidden. Tapping a card hands its inner box to goToVideoPlayer, but only when
 * a box with an inner box has been set on the holder.
 */
package it.obvara.tg5.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Boxes;
import it.obvara.tg5.custom.CustomFontTextView;
import it.obvara.tg5.view.holder.BaseViewHolder;

import java.util.List;

public class EditionsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String TAG = "EditionsAdapter";
    protected List<Boxes> mBoxesList = null;

    public EditionsAdapter(List<Boxes> mList) {
        super();
        this.mBoxesList = mList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_video, parent, false);
        return new EditionsItemViewHolder(vw);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are pooled per position.
        return position;
    }

    public class EditionsItemViewHolder extends BaseViewHolder implements View.OnClickListener {

        private CustomFontTextView mTitle;
        private CustomFontTextView mSubtitle;
        private CustomFontTextView mTiming;
        private ImageView mPlayerCover;
        private ImageView mPlayerIcon;
        private RelativeLayout mTimingContainer;
        private RelativeLayout mItemDots;
        private Boxes mBox;

        public EditionsItemViewHolder(View itemView) {
            super(itemView);
            // Hides the item_view_video parts that these cards do not use.
            itemView.findViewById(R.id.text_container).setVisibility(View.GONE);
            itemView.findViewById(R.id.dots).setVisibility(View.GONE);

            itemView.setOnClickListener(this);

            mTitle = (CustomFontTextView) itemView.findViewById(R.id.relatedTitle);
            // Titles use the ExtraBold custom style, and the subtitle and timing badge start
            // hidden.
            mTitle.setCustomStyle(itemView.getContext(), "ExtraBold");

            mSubtitle = (CustomFontTextView) itemView.findViewById(R.id.relatedSubTitle);
            mSubtitle.setVisibility(View.GONE);

            mTiming = (CustomFontTextView) itemView.findViewById(R.id.timingCard);
            mTimingContainer = (RelativeLayout) itemView.findViewById(R.id.timingContainer);
            mTimingContainer.setVisibility(View.GONE);

            mItemDots = itemView.findViewById(R.id.dots_box);
            mPlayerIcon = (ImageView) itemView.findViewById(R.id.fullImagePlayer);
            mPlayerCover = (ImageView) itemView.findViewById(R.id.image_item);
        }

        public void binding(Boxes box) {

        }

        @Override
        public void onClick(View v) {
            // Nothing happens unless a box with a non-null inner box has been set on this holder.
            if (mBox != null && mBox.getBox() != null)
                goToVideoPlayer(mBox.getBox());
            else
                return;
        }
    }
}
