/*
 * Turns either a list of Boxes or a list of Related items into video cards for a RecyclerView. The
 * constructor picks the mode through mType: 5 means the Related list, and any other value means
 * the Boxes list. getItemCount and onBindViewHolder both branch on that value. Every card comes
 * from the same layout. The holder's constructor then styles the title and play icon by type, and
 * binding fills the title, duration, cover image and dots listener. A tap on the card passes the
 * item bound last to goToVideoPlayer.
 */
package it.obvara.tg5.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Boxes;
import it.obvara.tg5.bean.section.homepage.Related;
import it.obvara.tg5.custom.CustomFontTextView;
import it.obvara.tg5.util.Common;
import it.obvara.tg5.view.holder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RelatedDetailAdapter extends RecyclerView.Adapter<BaseViewHolder>{

    private static final String TAG = "RelatedDetailAdapter";
    private List<Boxes> mBoxesList;
    private List<Related> mRelatedList;
    /**
     * Selects which list is read (5 selects mRelatedList) and how each holder styles its card. The
     * holder constructor has separate branches for 2, 4 and 5, and one shared branch for every
     * other value.
     */
    private int mType;

    /**
     * Leaves mRelatedList null. If type is 5 here, getItemCount reads the null Related list and
     * reports 0, so the boxes are never shown.
     */
    public RelatedDetailAdapter(List<Boxes> itemList, int type) {
        this.mBoxesList = itemList;
        this.mType = type;
    }

    /**
     * The Related mode has no caller-chosen style; it is always type 5.
     */
    public RelatedDetailAdapter(List<Related> itemList) {
        this.mRelatedList = itemList;
        this.mType = 5;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types share one layout. The different looks come only from the views the holder
        // constructor hides or restyles.
        View view = inflater.inflate(R.layout.item_view_video, parent, false);

        // viewType is not read here; the adapter-wide mType drives the styling.
        return new RelatedDetailViewHolder(view, mType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RelatedDetailViewHolder.
        if(mType == 5) ((RelatedDetailViewHolder)holder).binding(mRelatedList.get(position));
        else ((RelatedDetailViewHolder)holder).binding(mBoxesList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if(mType == 5) return (mRelatedList != null) ? mRelatedList.size() : 0;
        else return (mBoxesList != null) ? mBoxesList.size() : 0;
    }

    /**
     * With one view type per position, RecyclerView's recycled pool hands a holder back only to
     * the same position. Anything a binding leaves visible, such as the timing container,
     * therefore stays with that item.
     */
    @Override
    public int getItemViewType(int position) {
        //per istanziare le Holder diverse in modo da poter personalizzare al volo la view
        return position;
    }

    public class RelatedDetailViewHolder extends BaseViewHolder implements View.OnClickListener {
        private CustomFontTextView mTitle, mSubtitle, mTiming;
        private RelativeLayout mItemDots, mTimingContainer;
        private ImageView mPlayerIcon, mPlayerCover;

        /**
         * Stores the last bound item so onClick can open it. A Boxes binding sets mBox and a
         * Related binding sets mRelated.
         */
        private Boxes mBox;
        private Related mRelated;

        public RelatedDetailViewHolder(View view, int type) {
            super(view);

            // Both views stay hidden for every type. The dots listener is attached to the separate
            // dots_box view.
            view.findViewById(R.id.text_container).setVisibility(View.GONE);
            view.findViewById(R.id.dots).setVisibility(View.GONE);

            view.setOnClickListener(this);

            mTitle = (CustomFontTextView) view.findViewById(R.id.relatedTitle);
            mSubtitle = (CustomFontTextView) view.findViewById(R.id.relatedSubTitle);
            mTiming = (CustomFontTextView) view.findViewById(R.id.timingCard);

            mTimingContainer = (RelativeLayout) view.findViewById(R.id.timingContainer);
            // Hidden until a binding finds a non-empty duration.
            mTimingContainer.setVisibility(View.GONE);

            mItemDots = (RelativeLayout) view.findViewById(R.id.dots_box);

            mPlayerIcon = (ImageView) view.findViewById(R.id.fullImagePlayer);
            mPlayerCover = (ImageView) view.findViewById(R.id.image_item);

            //se type == 2 il font sarÃ  ExtraBold e il testo non in allcaps con l'icona del play
            if (type == 2) {
                mTitle.setCustomStyle(view.getContext(),"ExtraBold");
                mPlayerIcon.setVisibility(View.VISIBLE);
            } else if (type == 4) {
                mTitle.setCustomStyle(view.getContext(),"Regular");
                mPlayerIcon.setVisibility(View.GONE);
            } else if(type == 5) {
                mTitle.setCustomStyle(view.getContext(),"Regular");
                mSubtitle.setVisibility(View.GONE);
                mPlayerIcon.setVisibility(View.GONE);
            } else {
                mTitle.setCustomStyle(view.getContext(),"ExtraBold");
                mTitle.setAllCaps(true);
                mPlayerIcon.setVisibility(View.VISIBLE);
            }
        }

        public void binding(final Boxes box){
            // A null item, or one without an inner Box, leaves the holder showing whatever it
            // showed before.
            if(box == null || box.getBox() == null) {
                return;
            }

            mBox = box;

            mTitle.setText(box.getBox().getTitle());
            mSubtitle.setText(box.getBox().getText());

            //per recuperare la giornata corrente "lunedi 23 luglio"
            if (mType == 4) {
                // A date that cannot be parsed (null) leaves day empty, which blanks the subtitle
                // instead of keeping the box text.
                Date date = Common.dateFromDdgDateString(box.getBox().getPublication_date());
                String day = "";
                if (date != null) {
                    SimpleDateFormat formatterDay = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN);
                    day = formatterDay.format(date);
                }

                mSubtitle.setText(day);
                // The duration shows only when wrapDuration returns non-empty text; otherwise the
                // container keeps its current visibility.
                String duration = Common.wrapDuration(box.getBox().getDuration());
                if (!TextUtils.isEmpty(duration)) {
                    mTiming.setText(duration);
                    mTimingContainer.setVisibility(View.VISIBLE);
                }
            }

            setImageByPicasso(box.getBox().getImage_644x362(), mPlayerCover, R.drawable.placeholder_video_small);

            // Each binding replaces the previous dots listener. The listener captures this box's
            // inner Box and passes null for the Related argument.
            mItemDots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBottomSheetDialog(box.getBox(), null);
                }
            });
        }

        public void binding(final Related related){
            if(related == null) return;

            mRelated = related;

            mTitle.setText(related.getTitle());

            String duration = Common.wrapDuration(related.getDuration());
            if (!TextUtils.isEmpty(duration)) {
                mTiming.setText(duration);
                mTimingContainer.setVisibility(View.VISIBLE);
            }

            // Picasso throws IllegalArgumentException when given an empty path string. Catching it
            // lets the card bind without an image instead of crashing.
            try {
                Picasso.with(mContext).load(related.getImage()).into(mPlayerCover);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Path must not be empty.");
            }

            // The mirror of the Boxes case: the box argument is null and the related item is
            // passed.
            mItemDots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBottomSheetDialog(null, related);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // If a Box was bound it takes precedence. If neither item was bound, the tap does
            // nothing.
            if (mBox != null && mBox.getBox() != null) {
                goToVideoPlayer(mBox.getBox());

            } else if (mRelated != null){
                goToVideoPlayer(mRelated);
            }
        }
    }
}
