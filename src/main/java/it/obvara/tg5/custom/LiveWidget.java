/*
 * Shows a dismissible card that announces a live broadcast. setLive fills the title, the image and
 * an Italian date from a LiveItem, then calls refresh. refresh sets visibility from shared
 * preference flags and from the item's response. Tapping close, the header or the body hides the
 * card, records the notified state and passes the item to the listener. Content taps also open the
 * live deep link.
 */
package it.obvara.tg5.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import it.obvara.tg5.bean.section.live.LiveItem;
import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.tg5.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import prefs.Preferences2;
import app.ui.ScheduleUtils;

public class LiveWidget extends RelativeLayout {
    public RelativeLayout header;
    public LinearLayout bodyContainer;

    public LiveItem live;
    public CustomFontTextView title;
    public CustomFontTextView subtitle;

    public ImageView image;

    public LiveListener liveListener;

    public final Context context;


    public LiveWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Attaching to this widget makes the inflated views its children, so the findViewById
        // calls below resolve inside the card.
        LayoutInflater.from(context).inflate(R.layout.live_top_notification, this, true);

        bodyContainer = (LinearLayout) findViewById(R.id.liveBodyContainer);
        header = (RelativeLayout) findViewById(R.id.notification_header);

        OnClickListener onClickListener = new OnClickListener() {
            public void onClick(View v) {
                // Closing hides the card and records the notified state, so the host learns of the
                // item without opening the live.
                setVisibility(View.GONE);

                Preferences2.getInstance(context).setLiveAlreadyNotified(true);

                //triggered when user close "card" of notification
                if (liveListener != null)
                    liveListener.onLiveLoaded(live);
            }
        };

        //triggered when user touch on content
        OnClickListener onContentClickListener = new OnClickListener() {
            public void onClick(View v) {
                setVisibility(View.GONE);

                Preferences2.getInstance(context).setLiveAlreadyNotified(true);

                if (liveListener != null)
                    liveListener.onLiveLoaded(live);

                // The listener is told before the deep link opens, so it sees the item even if
                // navigation leaves the screen.
                DeepLinkHandler.openUrl("tg5://app.tg5.it/live", false);
            }
        };
        // Header and body share one handler, so a tap on either opens the live.
        bodyContainer.setOnClickListener(onContentClickListener);
        header.setOnClickListener(onContentClickListener);

        title = (CustomFontTextView) findViewById(R.id.liveTitle);
        subtitle = (CustomFontTextView) findViewById(R.id.liveSubTitle);

        image = (ImageView) findViewById(R.id.image_item);

        //close of notification
        ImageView close = (ImageView) findViewById(R.id.live_close);
        close.setOnClickListener(onClickListener);
    }

    public void setLive(LiveItem live) {
        // A null item is ignored, leaving the previous item and views as they were.
        if (live == null)
            return;

        this.live = live;
        //set title
        title.setText(live.getTitle() != null ? live.getTitle() : "");

        // Picasso rejects an empty or blank path with IllegalArgumentException; catching it lets
        // the date and visibility steps still run.
        try {
            RequestCreator imageRequest = Picasso.get().load(live.getImage());
            imageRequest.placeholder(2131231524);
            imageRequest.into(image, null);
        } catch (IllegalArgumentException iae) {
        }

        String carousel_date_txt = "";

        // An unparsable date leaves the subtitle empty. Otherwise the pattern gives the weekday, a
        // two-digit day and the month in Italian, e.g. "lunedì 05 marzo".
        Date carousel_date_event = ScheduleUtils.parseDateTime(live.getDate());
        if (carousel_date_event != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALIAN);
            carousel_date_txt = sdf.format(carousel_date_event);
        }

        subtitle.setText(carousel_date_txt);

        refresh();
    }


    public final void refresh() {

        // The background flag is handled once: the notified state is recorded and the flag is
        // cleared with a synchronous commit.
        if (Preferences2.getInstance(context).getPreferences().getBoolean("liveBackgroundNotified", false)) {
            //first time that triggered from background
            Preferences2.getInstance(context).setLiveAlreadyNotified(true);

            //remove this state
            SharedPreferences.Editor editPreferences = Preferences2.getInstance(context).getPreferences().edit();
            editPreferences.putBoolean("liveBackgroundNotified", false);
            editPreferences.commit();
        }

        // An already notified live keeps the card hidden and still reports to the listener. The
        // reported item is null if setLive has not run yet.
        if (Preferences2.getInstance(context).getPreferences().getBoolean("liveAlreadyNotified", false)) {
            //already notified
            if (this.getVisibility() == VISIBLE)
                this.setVisibility(GONE);

            if (liveListener != null)
                liveListener.onLiveLoaded(live);

            return;
        }


        // The card shows only when the item's response is true. With no item set, visibility stays
        // as it is and the listener is not called.
        if (live != null && live.getResponse()) {
            this.setVisibility(VISIBLE);
        } else if (live != null && !live.getResponse()) {
            this.setVisibility(GONE);

            //triggered when hide live
            if (liveListener != null)
                liveListener.onLiveLoaded(live);
        }
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the callbacks.
     */
    public void setLiveListener(LiveWidget.LiveListener liveListener) {
        this.liveListener = liveListener;
    }

    public interface LiveListener {
        void onLiveLoaded(LiveItem item);
    }
}
