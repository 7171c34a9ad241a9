/*
 * Card for the live broadcast. binding loads the live image over a placeholder and shows the title
 * in capitals with the date spelled out in Italian. A tap opens the live screen through an app
 * link. setVisibility collapses or restores the card inside its RecyclerView.
 */
package it.obvara.tg5.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.section.live.Live;
import it.obvara.tg5.custom.CustomFontTextView;
import it.obvara.tg5.util.Common;
import it.mediaset.archetype.rtiapplinks.RTIApplinks;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveViewHolder extends BaseViewHolder implements View.OnClickListener {

    private final static String TAG = "LiveViewHolder";

    private ImageView mPlaceHolder;
    private CustomFontTextView mTitle;
    private CustomFontTextView mSubtitle;
    /**
     * Shadows BaseViewHolder.mContext; the constructor fills both from the same item view.
     */
    private Context mContext;

    public LiveViewHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.timingContainer).setVisibility(View.GONE);
        itemView.findViewById(R.id.text_container).setVisibility(View.GONE);
        itemView.findViewById(R.id.dots).setVisibility(View.GONE);
        mContext = itemView.getContext();
        mTitle = itemView.findViewById(R.id.title_video_cover);
        mSubtitle = itemView.findViewById(R.id.subtitle_video_cover);
        mPlaceHolder = (ImageView) itemView.findViewById(R.id.image_item);
        // Reverses the hide a few lines above, so the text container ends up visible while the
        // timing container and the dots stay gone.
        itemView.findViewById(R.id.text_container).setVisibility(View.VISIBLE);
        itemView.setOnClickListener(this);
    }

    public void binding(Live mLive) {

        if (mLive == null) {
            Log.i(TAG, "No live match");
            return;
        }
        // sfondo_live_big is shown while the image loads.
        setImageByPicasso(mLive.getImage(), mPlaceHolder, R.drawable.sfondo_live_big);
        mTitle.setText(mLive.getTitle());
        mTitle.setAllCaps(true);

        // The date string is parsed by Common.dateFromDdgDateString. "EEEE dd MMMM" in the Italian
        // locale yields the full weekday, a two-digit day and the full month name. A null parse
        // result leaves the subtitle empty.
        Date date = Common.dateFromDdgDateString(mLive.getDate());
        String data = "";
        if (null != date){
            data = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN).format(date);
        }
        mSubtitle.setText(data);

        mTitle.setTextColor(Color.WHITE);
        mSubtitle.setTextColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
		RTIApplinks.navigateTo("tg5://app.news.example/live");
    }

    /**
     * Hidden, the item is GONE and also gets zero width and height; shown, it fills the parent's
     * width and wraps its height. The item's layout params must be RecyclerView.LayoutParams. They
     * are written back with setLayoutParams so the new size takes effect.
     */
    public void setVisibility(boolean visible) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        if (visible) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;

        }
        itemView.setLayoutParams(params);
    }

}
