/*
 * Shows the first box of a space as a video cover, with a vertical list of its related items
 * underneath and an "other related" row that opens a detail screen. The constructor marks the
 * holder as the latest-edition holder when the space id equals a string resource, creates the
 * `RelatedAdapter` with that flag, and sets a first visibility for the row. `binding` puts in the
 * bound space's related list, works out the row again, fills the cover and wires the click
 * handlers. The row is shown when the summary filter drops items, or when more remain than the
 * threshold: 8 for the latest edition and 2 otherwise. A click on the card opens the player for
 * `mBox`.
 */
package it.obvara.tg5.view.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import it.obvara.tg5.R;
import it.obvara.tg5.activity.OtherServicesDetailActivity;
import it.obvara.tg5.bean.section.homepage.Box;
import it.obvara.tg5.bean.section.homepage.Boxes;
import it.obvara.tg5.bean.section.homepage.Related;
import it.obvara.tg5.bean.section.homepage.Space;
import it.obvara.tg5.custom.CustomFontTextView;
import it.obvara.tg5.view.adapter.RelatedAdapter;

import java.util.List;

public class UltimeEdizioniViewHolder extends BaseViewHolder implements View.OnClickListener {

    private static final String TAG = "UltimeEdiViewHolder";
    private RecyclerView mRecyclerBoxes;
    private Context mContext;
    private CustomFontTextView mTitle, mSubTitle;
    private ImageView mImageVideo;
    private ImageView mVideoDots;
    private Box mBox;
    private LinearLayout mOtherRelated;
    private RelativeLayout mOtherRelatedInternal;
    /**
     * Set once in the constructor and never reset. It picks both the adapter mode and the row
     * threshold, so a holder reused for another space keeps the value it started with.
     */
    private boolean isUltimaEdizione;
    private RelatedAdapter mAdapter;
    /**
     * Related items of the space's first box. The constructor takes it from the constructor's
     * space, and every `binding` replaces it.
     */
    private List<Related> mList;

    public UltimeEdizioniViewHolder(View itemView, Space space) {
        super(itemView);
        mContext = itemView.getContext();
        mRecyclerBoxes = (RecyclerView) itemView.findViewById(R.id.related_box_list);
        // A null space id would throw here.
        if(space.getId().equals(mContext.getString(R.string.ultima_edizione_id)))
            isUltimaEdizione = true;
        // no list yet, it is set in binding
        mAdapter = new RelatedAdapter(null, isUltimaEdizione);

        // The related list is first taken here from the first box of the space; binding replaces
        // it with the list of the bound space. An empty boxes list throws here.
        Boxes boxes = space.getBoxes().get(0); //ottengo il box
        mList = boxes.getBox().getRelated();
        mRecyclerBoxes.setAdapter(mAdapter);

        // layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // When this list comes into view inside a scrolling parent, 4 of its rows are prefetched.
        layoutManager.setInitialPrefetchItemCount(4);
        mRecyclerBoxes.setLayoutManager(layoutManager);
        // With nested scrolling off, the inner list does not scroll by itself and moves with its
        // parent.
        mRecyclerBoxes.setNestedScrollingEnabled(false);

        mTitle = (CustomFontTextView) itemView.findViewById(R.id.title_video_cover);
        mTitle.setAllCaps(true);
        mSubTitle = (CustomFontTextView) itemView.findViewById(R.id.subtitle_video_cover);
        mVideoDots = (ImageView) itemView.findViewById(R.id.dots);
        mImageVideo = (ImageView) itemView.findViewById(R.id.image_item);
        mOtherRelated = (LinearLayout) itemView.findViewById(R.id.related_other_box);
        mOtherRelatedInternal = (RelativeLayout) itemView.findViewById(R.id.other_related);
        // The rule matches the one in `binding`. For example, if the filter keeps 7 of 10 items,
        // the row is shown. If it keeps all 10, the row is shown only for the latest edition,
        // since 10 > 8. For another space with 2 of 2 kept, the row is hidden, since 2 is not
        // greater than 2.
        if(mList != null) {
            if(RelatedAdapter.filterFirstRelatedBySummary(mList).size() != mList.size()) {
                mOtherRelated.setVisibility(View.VISIBLE);
            }else{
                if(isUltimaEdizione) {
                    if(RelatedAdapter.filterFirstRelatedBySummary(mList).size() > 8) {
                        mOtherRelated.setVisibility(View.VISIBLE);
                    } else {
                        mOtherRelated.setVisibility(View.GONE);
                    }
                }else{
                    if(RelatedAdapter.filterFirstRelatedBySummary(mList).size() > 2) {
                        mOtherRelated.setVisibility(View.VISIBLE);
                    } else {
                        mOtherRelated.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            mOtherRelated.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(this);

        // Shows the text container, hides the timing container, and turns the title, subtitle and
        // dots icon white.
        View textLayout = itemView.findViewById(R.id.text_container);
        textLayout.setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.timingContainer).setVisibility(View.GONE);
        mTitle.setTextColor(Color.WHITE);
        mSubTitle.setTextColor(Color.WHITE);
        mVideoDots.setColorFilter(Color.WHITE);
    }

    public void binding(final Space space) {

        // A null space leaves the previous list, views and `mBox` in place. Otherwise the space
        // must have at least one box, or `get(0)` throws.
        if(space == null) {
            Log.w(TAG, "Spacebox is missing...");
            return;
        }
        // Binding sets the related list of this space and updates the "other related" row.
        mList = space.getBoxes().get(0).getBox().getRelated();
        // The adapter receives the new list before the row's visibility is worked out again from
        // the same list.
        mAdapter.setList(mList);
        if(mList == null) {
            mOtherRelated.setVisibility(View.GONE);
        } else {
            int shown = RelatedAdapter.filterFirstRelatedBySummary(mList).size();
            // For example, with 5 items kept out of 5 on a non-latest space, 5 != 5 is false but 5
            // > 2 is true, so the row is shown. With 2 of 2 kept, both tests fail and the row is
            // hidden.
            mOtherRelated.setVisibility(shown != mList.size() || shown > (isUltimaEdizione ? 8 : 2) ? View.VISIBLE : View.GONE);
        }

        final Box box = space.getBoxes().get(0).getBox();
        // Stored for `onClick`, so a card click plays the box bound last.
        mBox = box;
        // The listener captures this bind's box and is replaced on each bind, so the detail screen
        // always receives the current box.
        mOtherRelatedInternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(box != null){
                    Intent intent = new Intent(mContext, OtherServicesDetailActivity.class);
                    intent.putExtra("SECTION", "SECTION_OTHER_SERVICES");
                    // This `putExtra` overload only compiles if `Box` is `Serializable` or
                    // `Parcelable`.
                    intent.putExtra("VIDEO", box);
                    // `FLAG_ACTIVITY_NEW_TASK` lets `startActivity` work even when `mContext` is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });

        mTitle.setText(box.getTitle());
        mSubTitle.setText(box.getText());
        mVideoDots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBottomSheetDialog(box, null);
            }
        });


        // An empty image path makes this load throw `IllegalArgumentException`, which is logged.
        // The next call then loads the same image with a placeholder into the same view.
        try{
            Picasso.with(mContext).load(box.getImage_644x362()).into(mImageVideo);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Path must not be empty.");
        }

        setImageByPicasso(box.getImage_644x362(), mImageVideo, R.drawable.placeholder_big);
    }

    @Override
    public void onClick(View view) {

        // Guards against clicks that come before a space has been bound.
        if(mBox == null) {
            return;
        }
        goToVideoPlayer(mBox);
    }
}
