/*
 * Card for a related video. binding shows the title and formatted duration, hides the subtitle,
 * loads the cover image and wires the dots box to the bottom-sheet menu. A tap on the card opens
 * the video player through BaseViewHolder. A null item at binding is logged and ignored, so both
 * actions keep using the item bound earlier.
 */
package it.obvara.tg5.view.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Related;
import it.obvara.tg5.custom.CustomFontTextView;
import it.obvara.tg5.util.Common;

public class RelatedViewHolder extends BaseViewHolder implements View.OnClickListener {

    private final static String TAG = "RelatedViewHolder";

    private CustomFontTextView mTitle;
    private CustomFontTextView mSubTitle;
    private CustomFontTextView mTiming;
    private ImageView mImageVideo;

    private Related mBox;
    private RelativeLayout mBoxDots;

    public RelatedViewHolder(View itemView) {
        super(itemView);
        mTitle = (CustomFontTextView) itemView.findViewById(R.id.relatedTitle);
        mSubTitle = (CustomFontTextView) itemView.findViewById(R.id.relatedSubTitle);
        mBoxDots = itemView.findViewById(R.id.dots_box);
        mTiming = (CustomFontTextView) itemView.findViewById(R.id.timingCard);
        mImageVideo = (ImageView) itemView.findViewById(R.id.image_item);
        itemView.setOnClickListener(this);

        // Hides the dots view and the full-image player overlay; the separate dots_box container
        // still opens the menu.
        itemView.findViewById(R.id.dots).setVisibility(View.GONE);
        itemView.findViewById(R.id.fullImagePlayer).setVisibility(View.GONE);
    }

    public void binding(Related mBox) {
        if (mBox == null) {
            Log.w(TAG, "Box is missing...");
            return;
        }
        this.mBox = mBox;

        mTitle.setText(mBox.getTitle());

        mSubTitle.setVisibility(View.GONE);
        // Common.wrapDuration formats the raw duration for the timing label.
        mTiming.setText(Common.wrapDuration(mBox.getDuration()));

        // A new listener is set on every binding. It captures the item passed to that call, so it
        // always acts on the current item.
        mBoxDots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null as the box makes openBottomSheetDialog check only this item's
                // content.
                openBottomSheetDialog(null, mBox);
            }
        });

        setImageByPicasso(mBox.getImage(), mImageVideo, R.drawable.placeholder_video_small);
    }

    @Override
    public void onClick(View v) {
        if (null == mBox) return;
        goToVideoPlayer(mBox);

    }

}
