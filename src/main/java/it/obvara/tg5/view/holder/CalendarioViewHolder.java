/*
 * Row with a calendar for picking a day from roughly the last 30 days and opening that day's
 * detail screen. The constructor hides the header icon and the "see all" arrow and wires the go
 * button. binding() sets the title, the date limits and a listener that stores the picked day in
 * mCalendarViewDataSelected. navigateToDate() combines that stored day with the activity's
 * selected navigation item to build the request URL and the intent extras.
 */
package it.obvara.tg5.view.holder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.obvara.tg5.R;
import it.obvara.tg5.activity.BaseActivity;
import it.obvara.tg5.activity.DayDetailActivity;
import it.obvara.tg5.util.Common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarioViewHolder extends BaseViewHolder {


    private final static String TAG = "CalendarioViewHolder";

    private RelativeLayout mTitleContainerSpaceBox;
    private TextView mHeaderTitle;
    private CalendarView mCalendarView;
    private RelativeLayout mButtonVai;
    /**
     * Starts at construction time, so pressing the button without picking a day opens today. The
     * date listener later replaces it with local midnight of the chosen day.
     */
    private long mCalendarViewDataSelected = new Date().getTime();



    public CalendarioViewHolder(View itemView) {
        super(itemView);
        mCalendarView = (CalendarView) itemView.findViewById(R.id.calendarView);
        mTitleContainerSpaceBox = (RelativeLayout) itemView.findViewById(R.id.titleContainerSpaceBox);

        mHeaderTitle = itemView.findViewById(R.id.titleSpaceBox);
        mButtonVai = itemView.findViewById(R.id.button_vai);
        mButtonVai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToDate();
            }
        });
        // A color value of 0 is fully transparent, so the header shows whatever lies behind it.
        mTitleContainerSpaceBox.setBackgroundColor(0);
        itemView.findViewById(R.id.icon).setVisibility(View.GONE);
        itemView.findViewById(R.id.action_veditutti).setVisibility(View.GONE);
    }



    public void binding(){
        mHeaderTitle.setText("GIORNI PRECEDENTI");
        // 1000 × 60 × 60 × 24 × 30 = 2,592,000,000 ms, which exceeds Integer.MAX_VALUE
        // (2,147,483,647). The L suffix keeps the whole product in long arithmetic.
        long min = new Date().getTime() - (1000L * 60 * 60 * 24 * 30); // Millisenconds 1000 * 60 sec * 60 min * 24 hours --> 1 day * 30 days
        mCalendarView.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        mCalendarView.setMaxDate(new Date().getTime());
        mCalendarView.setMinDate(min);
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // Date takes years counted from 1900 and a zero-based month, and CalendarView also
                // reports a zero-based month. So a pick in year Y and March becomes Date(Y-1900,
                // 2, day).
                mCalendarViewDataSelected = new Date(year-1900, month, dayOfMonth).getTime();
            }
        });

        // Reaches into CalendarView's internal layout: the first child of its first child. It is
        // tinted only if it is a TextView, so a different internal layout just keeps its default
        // color.
        View v1 = ((ViewGroup) mCalendarView.getChildAt(0)).getChildAt(0);

        if (v1 instanceof TextView) {
            ((TextView) v1).setTextColor(mContext.getResources().getColor(R.color.dilatua_background));
        }
    }

    /**
     * Requires mContext to be a BaseActivity. Navigation item 2 selects the editions feed and item
     * 3 the services feed, each with the day appended as yyyyMMdd. Any other item leaves
     * URL_REQUEST empty and sets no SECTION_FROM, but the activity still starts.
     */
    public void navigateToDate() {

        BaseActivity baseActivity = (BaseActivity) mContext;
        int currentItem = baseActivity.getNavigationItemSelected();
        String urlToCall = "";
        String title;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");


        Intent intent = new Intent(baseActivity, DayDetailActivity.class);
        intent.putExtra("SECTION", "SECTION_DAY");
        // Formats in the default time zone, the same one the listener's Date constructor used, so
        // the stored midnight maps back to the chosen calendar day.
        String date = sdf.format(new Date(mCalendarViewDataSelected));

        if (currentItem == 2){ //edizioni
            urlToCall = String.format("http://api.broadcaster.example/DDG/rest/v0.1/search/tgcom24/day_tg5/day%s", date) + "?detailLevel=4";
            intent.putExtra("SECTION_FROM", "EDITIONS");
        }else if (currentItem == 3){ //servizi
            urlToCall = String.format("http://api.broadcaster.example/DDG/rest/v0.1/search/tgcom24/servizi_tg5/day%s", date) + "?detailLevel=4";
            intent.putExtra("SECTION_FROM", "SERVICES");
        }

        title = Common.convertDate(mCalendarViewDataSelected);

        intent.putExtra("URL_REQUEST", urlToCall);
        intent.putExtra("RIGHT_TITLE", title);

        baseActivity.startActivity(intent);
        // Called right after startActivity, so the slide animations replace the default transition
        // for this launch.
        baseActivity.overridePendingTransition(R.anim.call_activity_slide_in, R.anim.call_activity_slide_out);
    }
}
