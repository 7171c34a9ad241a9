/*
 * Row naming another day that opens that day's detail screen. binding stores the box and shows its
 * title. A tap on the row or its arrow starts DayDetailActivity, with the box content's DDG URL at
 * detail level 4 as the request and HOME as the origin.
 */
package it.obvara.tg5.view.holder;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import it.obvara.tg5.R;
import it.obvara.tg5.activity.DayDetailActivity;
import it.obvara.tg5.bean.section.homepage.Box;
import it.obvara.tg5.custom.CustomFontTextView;

public class OtherDayViewHolder extends BaseViewHolder implements View.OnClickListener {

    private final static String TAG = "OtherDayViewHolder";

    private LinearLayout mArrow;
    private CustomFontTextView mLabel;
    private Box mBox;
    private View mView;

    public OtherDayViewHolder(View itemView) {
        super(itemView);

        mView = itemView;
        mLabel = mView.findViewById(R.id.titleSpaceBox);
        mArrow = mView.findViewById(R.id.action_veditutti);
        mArrow.setOnClickListener(this);
        mView.setOnClickListener(this);

        mView.findViewById(R.id.icon).setVisibility(View.GONE);
        // Hiding the icon and the "see all" text leaves only the title and the arrow visible.
        mView.findViewById(R.id.seeAllSpaceBox).setVisibility(View.GONE);
    }

    public void binding(Box mBox) {

        if (mBox == null) {
            Log.w(TAG, "Box is missing...");
            return;
        }
        this.mBox = mBox;

        mLabel.setText(mBox.getTitle());

    }

    @Override
    public void onClick(View v) {

        if (mBox != null) {
            // Joins with "?", so the content URL must have no query string of its own.
            String urlRequest = mBox.getContent().getDdgUrl() + "?detailLevel=4";

            Intent intent = new Intent(mContext, DayDetailActivity.class);
            intent.putExtra("SECTION", "SECTION_DAY");
            intent.putExtra("SECTION_FROM", "HOME");
            intent.putExtra("URL_REQUEST", urlRequest);
            intent.putExtra("RIGHT_TITLE", mBox.getTitle());
            // The new-task flag lets startActivity work from a non-Activity context, yet the next
            // line still casts mContext to Activity for the slide transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.call_activity_slide_in, R.anim.call_activity_slide_out);
        }
    }
}
