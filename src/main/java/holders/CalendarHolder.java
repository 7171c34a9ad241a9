/*
 * Drives a calendar box. CalendarDateListener writes selectedDate as the user picks a day. The go
 * button formats that day as yyyyMMdd and fills one of two URL formats, chosen by the current
 * bottom navigation tab. It then starts DayDetailActivity with the URL, a display title with a
 * capital first letter, and the raw timestamp. The holder's context must be a DeepLinkActivity for
 * the click handler's cast to succeed.
 */
package holders;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CalendarView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.obvara.tg5.activity.DayDetailActivity;
import it.mediaset.tg5.android.R;
import app.reactive.DeepLinkActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * BoxViewHolder per il calendario.
 */

public final class CalendarHolder extends BoxViewHolder {

    public final CalendarView calendarView;

    public final TextView titleView;

    public final String editionsUrlFormat;

    public final String servicesUrlFormat;

    /**
     * Starts as the moment the holder is built, so pressing the button before picking any day
     * requests today.
     */
    public long selectedDate = new Date().getTime();

    public CalendarHolder(View view, String editionsUrlFormat, String servicesUrlFormat) {
        super(view);

        calendarView = (CalendarView) view.findViewById(R.id.calendarView);
        RelativeLayout titleContainer = (RelativeLayout)view.findViewById(R.id.titleContainerSpaceBox);
        titleView = (TextView)view.findViewById(R.id.titleSpaceBox);
        RelativeLayout button = (RelativeLayout) view.findViewById(R.id.button_vai);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkActivity act = (DeepLinkActivity) context;
                // The tab index picks the feed: 2 uses the editions format and 3 the services
                // format. Any other tab leaves finalUrl empty and adds no SECTION_FROM extra.
                int position = act.bottomNavigation.getCurrentItem();
                SimpleDateFormat requestedDated = new SimpleDateFormat("yyyyMMdd");
                Date sdate = new Date(selectedDate);

                String date = requestedDated.format(sdate);

                Intent intent = new Intent(act, DayDetailActivity.class);

                intent.putExtra("SECTION", "SECTION_DAY");

                String finalUrl = "";

                if (position == 2) {//edizioni

                    intent.putExtra("SECTION_FROM", "EDITIONS");
                    // The yyyyMMdd string is the single argument to the format. detailLevel=4 is
                    // then appended as a query.
                    finalUrl = String.format(editionsUrlFormat, date) + "?detailLevel=4";

                } else if (position == 3) {//servizi
                    //vado al detail activity dei servizi
                    intent.putExtra("SECTION_FROM", "SERVICES");
                    finalUrl = String.format(servicesUrlFormat, date) + "?detailLevel=4";
                }

                //Preparo il titolo
                String right = getRightTitle(selectedDate);

                //Setto i parametri comuni
                intent.putExtra("URL_REQUEST", finalUrl);
                intent.putExtra("RIGHT_TITLE", right);
                intent.putExtra("DATE_TIMESTAMP", selectedDate);
                act.startActivity(intent);
                // Runs right after startActivity so the slide animations apply to this transition.
                act.overridePendingTransition(R.anim.call_activity_slide_in, R.anim.call_activity_slide_out);

            }
        });

        // The box title container and its icon and see-all views are blanked, because this box
        // shows only the calendar and the button.
        titleContainer.setBackgroundColor(Color.TRANSPARENT);

        // These fields are assigned after the listener is created. That works because the listener
        // reads them only when clicked, after the constructor has returned.
        this.editionsUrlFormat = editionsUrlFormat;
        this.servicesUrlFormat = servicesUrlFormat;
        view.findViewById(R.id.icon).setVisibility(View.GONE);
        view.findViewById(R.id.action_veditutti).setVisibility(View.GONE);

    }

    /**
     * Formats the timestamp as weekday, day and month name in the default locale, then upper-cases
     * only the first character. A lower-case weekday name therefore starts with a capital.
     */
    private String getRightTitle(long time) {
        SimpleDateFormat displayFormat = new SimpleDateFormat("EEEE dd MMMM");
        String dated = displayFormat.format(new Date(time));
        return new StringBuilder(dated.substring(0, 1).toUpperCase())
                .append(dated.substring(1))
                .toString();
    }

}
