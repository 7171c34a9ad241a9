/*
 * Binds a list of Boxes to video cards whose look depends on the edition type given at
 * construction. Types ed and st show an uppercase title with the publication date as subtitle.
 * Type ser shows a regular-weight title with a duration badge and no play icon. Any type but none
 * loads the 644x362 image, while none loads the 828x468 one. Tapping a card passes its inner box
 * to goToVideoPlayer, and tapping the dots area passes it to openBottomSheetDialog.
 */
package it.obvara.tg5.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Boxes;
import it.obvara.tg5.custom.CustomFontTextView;
import it.obvara.tg5.fragment.tabs.BaseTabsFragment.EDITIONS_TYPES;
import it.obvara.tg5.util.Common;
import it.obvara.tg5.view.holder.BaseViewHolder;

import java.util.List;

public class ArcaDiNoeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String TAG = "ArcaDiNoeAdapter";
    private List<Boxes> mBoxesList;
    /**
     * Defaults to none, which selects the plain card with the larger image.
     */
    protected EDITIONS_TYPES mEdType = EDITIONS_TYPES.none;

    public ArcaDiNoeAdapter(List<Boxes> boxesList) {
        super();
        mBoxesList = boxesList;
        mEdType = EDITIONS_TYPES.none;
    }

    public ArcaDiNoeAdapter(List<Boxes> boxesList, EDITIONS_TYPES edType) {
        super();
        mBoxesList = boxesList;
        mEdType = edType;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_video, parent, false);
        return new ArcaDiNoeViewHolder(vw);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ArcaDiNoeViewHolder vh = (ArcaDiNoeViewHolder) holder;
        Boxes box = mBoxesList.get(position);
        vh.binding(box);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mBoxesList == null ? 0 : mBoxesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    /**
     * True for every type except none, including ed, st and ser.
     */
    protected boolean isEdition() {
        return mEdType != EDITIONS_TYPES.none;
    }

    public class ArcaDiNoeViewHolder extends BaseViewHolder implements View.OnClickListener {

        private CustomFontTextView mTitle;
        private CustomFontTextView mSubtitle;
        private CustomFontTextView mTiming;
        private ImageView mPlayerCover;
        private ImageView mPlayerIcon;
        private RelativeLayout mTimingContainer;
        private RelativeLayout mItemDots;
        private Boxes mBox;

        public ArcaDiNoeViewHolder(View itemView) {
            super(itemView);
            // Hides parts of the shared item_view_video layout that these cards do not use.
            itemView.findViewById(R.id.text_container).setVisibility(View.GONE);
            itemView.findViewById(R.id.dots).setVisibility(View.GONE);

            itemView.setOnClickListener(this);

            mTitle = (CustomFontTextView) itemView.findViewById(R.id.relatedTitle);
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
            // A null box or a null inner box returns early, leaving the holder showing whatever it
            // was bound to before.
            if (box != null && box.getBox() != null) {
                mBox = box;
                // The timing badge and play icon are reset on each bind, because a holder bound
                // again may still carry the ser styling.
                mTimingContainer.setVisibility(View.GONE);
                mPlayerIcon.setVisibility(View.VISIBLE);

                if (isEdition()) {
                    if (mEdType == EDITIONS_TYPES.ed || mEdType == EDITIONS_TYPES.st) {
                        mTitle.setAllCaps(true);
                        mSubtitle.setVisibility(View.VISIBLE);
                        mSubtitle.setText(Common.convertDate(box.getBox().getPublication_date()));
                    } else if (mEdType ==
                            EDITIONS_TYPES.ser) {
                        mTitle.setCustomStyle(itemView.getContext(), "Regular");
                        mPlayerIcon.setVisibility(View.GONE);
                        String timing = Common.wrapDuration(box.getBox().getDuration());
                        // An empty duration string leaves the badge hidden by the reset above.
                        if (!TextUtils.isEmpty(timing)) {
                            mTiming.setText(timing);
                            mTimingContainer.setVisibility(View.VISIBLE);
                        }
                        mSubtitle.setVisibility(View.GONE);
                    }

                    setImageByPicasso(box.getBox().getImage_644x362(), mPlayerCover, R.drawable.placeholder_video_small);

                } else {
                    setImageByPicasso(box.getBox().getImage_828x468(), mPlayerCover, R.drawable.placeholder_video_small);
                }

                mTitle.setText(box.getBox().getTitle());
                // A new listener is set on each bind so the dots act on the box being shown now.
                mItemDots.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openBottomSheetDialog(box.getBox(), null);
                    }
                });

            } else {
                return;
            }
        }

        @Override
        public void onClick(View v) {
            // A click before any successful bind, or with no inner box, does nothing.
            if (mBox != null && mBox.getBox() != null)
                goToVideoPlayer(mBox.getBox());
            else
                return;
        }
    }

}
