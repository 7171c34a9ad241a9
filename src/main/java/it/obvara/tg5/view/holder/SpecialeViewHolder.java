/*
 * Shows one homepage card for a special report. The constructor looks up the child views, wires
 * the click handlers and sets the content that does not depend on any box, and `binding` fills the
 * title, subtitle and image from a `Box`. A click on the card or on the orange button goes to
 * `onClick`, which opens the player for the last bound box and does nothing before a box has been
 * bound. The "see all" link goes to a fixed app link, and the dots area opens a bottom sheet for
 * the bound box.
 */
package it.obvara.tg5.view.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.homepage.Box;
import it.obvara.tg5.bean.section.homepage.Space;
import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.archetype.rtiapplinks.RTIApplinks;

public class SpecialeViewHolder extends BaseViewHolder implements View.OnClickListener {

    private static final String TAG = "SpecialeViewHolder";
    private CustomFontTextView mTitle, mSubTitle, mButtonText, mHeaderTitle;
    private ImageView mVideoImage;
    private ImageView mVideoDots;
    /**
     * Last box passed to `binding`, and null until then; `onClick` checks it, so clicks that come
     * before binding are ignored.
     */
    private Box mBox;
    private RelativeLayout mDotsBox;
    private RelativeLayout mTiming, mRivediSpeciale;
    private LinearLayout mVediTutti;
    private ImageView mHeaderIcon;

    public SpecialeViewHolder(View itemView, Space space) {
        super(itemView);

        mHeaderTitle = (CustomFontTextView) itemView.findViewById(R.id.titleSpaceBox);
        mHeaderIcon = (ImageView) itemView.findViewById(R.id.icon);
        mVediTutti = (LinearLayout) itemView.findViewById(R.id.action_veditutti);
        mRivediSpeciale = (RelativeLayout) itemView.findViewById(R.id.orange_button_layout);
        mTitle = (CustomFontTextView) itemView.findViewById(R.id.relatedTitle);
        mSubTitle = (CustomFontTextView) itemView.findViewById(R.id.relatedSubTitle);
        mButtonText = (CustomFontTextView) itemView.findViewById(R.id.orange_button_text);

        mVideoDots = (ImageView) itemView.findViewById(R.id.dots);
        mDotsBox = (RelativeLayout) itemView.findViewById(R.id.dots_box);
        mTiming = (RelativeLayout) itemView.findViewById(R.id.timingContainer);
        mVideoImage = (ImageView) itemView.findViewById(R.id.image_item);

        // This link does not depend on the bound box, so it is wired once here and not again in
        // `binding`.
        mVediTutti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RTIApplinks.navigateTo("tg5://app.tg5.it/sezione?id=id.speciali");
            }
        });

        // The orange button and the whole item view share this holder's `onClick`, so both open
        // the player for `mBox`.
        mRivediSpeciale.setOnClickListener(this);

        // The header text is set only when the space asks for it; otherwise the layout's own text
        // stays. When the flag is set, a null title would throw here.
        if(space.getShow_title()) mHeaderTitle.setText(space.getTitle().toUpperCase());
        try {
            // An `IllegalArgumentException` from this load is logged and does not stop the
            // constructor.
            Picasso.with(itemView.getContext()).load(R.drawable.speciali_blue_banner).into(mHeaderIcon);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Path must not be empty.");
        }

        itemView.setOnClickListener(this);

        mTitle.setCustomStyle(itemView.getContext(), "ExtraBold");
        mButtonText.setText("Rivedi lo speciale");
        // The dots icon and the timing container are hidden on this card, but `dots_box` still
        // gets a click listener in `binding`.
        mVideoDots.setVisibility(View.GONE);
        mTiming.setVisibility(View.GONE);
    }

    public void binding(final Box firstBox) {

        // With a null box the holder keeps whatever it showed before, and `mBox` keeps its old
        // value.
        if(firstBox == null) {
            Log.w(TAG, "Box is missing...");
            return;
        }
        mBox = firstBox;
        mTitle.setText(firstBox.getTitle());
        mSubTitle.setText(firstBox.getText());

        // The listener is replaced on every bind and captures `firstBox`, so a recycled holder
        // opens the box it was last bound to.
        mDotsBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBottomSheetDialog(firstBox, null);
            }
        });

        setImageByPicasso(firstBox.getImage_644x362(), mVideoImage, R.drawable.placeholder_video_small);
    }

    @Override
    public void onClick(View view) {

        // Guards against clicks that come before the first successful `binding`.
        if(mBox == null) {
            return;
        }

        goToVideoPlayer(mBox);
    }
}
