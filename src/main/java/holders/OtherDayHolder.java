/*
 * Shows a link to another day's news. A tap on the row or its see-all link opens DayDetailActivity
 * with the item's DDG URL at detail level 4 and the item's title as the right title. When the
 * title parses as an Italian weekday-day-month date, a timestamp for that day is added as well.
 */
package holders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import it.obvara.tg5.activity.DayDetailActivity;
import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.tg5.android.R;
import ik.NewsItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class OtherDayHolder extends BoxViewHolder implements View.OnClickListener {

    public final View rootView;

    public final CustomFontTextView titleView;

    public NewsItem item;

    public OtherDayHolder(View view) {
        super(view);
        rootView = view;
        titleView = (CustomFontTextView) view.findViewById(R.id.titleSpaceBox);

        LinearLayout vedi = (LinearLayout) view.findViewById(R.id.action_veditutti);
        vedi.setOnClickListener(this);

        view.setOnClickListener(this);

        view.findViewById(R.id.icon).setVisibility(View.GONE);
        view.findViewById(R.id.seeAllSpaceBox).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        //if item is null, do nothing
        if (item != null) {
            // item.content must be non-null whenever item is set, since only item itself is
            // checked.
            String url = item.content.getDdgUrl() + "?detailLevel=4";

            Intent intent = new Intent(context, DayDetailActivity.class);
            intent.putExtra("SECTION", "SECTION_DAY");
            intent.putExtra("SECTION_FROM", "HOME");
            intent.putExtra("URL_REQUEST", url);
            intent.putExtra("RIGHT_TITLE", item.title);

            try {
                DateFormat df = new SimpleDateFormat("EEEE dd MMMM", Locale.ITALY);
                // The title carries no year, so the parsed date starts in 1970. Its year is
                // replaced with the current year in Rome. If that lands in the future, the day
                // must belong to last year: a December title parsed in January becomes last
                // December.
                Calendar itaCalendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"));
                Calendar boxCalendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"));
                boxCalendar.setTime(df.parse(item.title));
                boxCalendar.set(Calendar.YEAR, itaCalendar.get(Calendar.YEAR));
                if (boxCalendar.after(itaCalendar)) {
                    boxCalendar.set(Calendar.YEAR, itaCalendar.get(Calendar.YEAR) - 1);
                }
                // If parsing fails, DATE_TIMESTAMP is simply left out and the intent is still
                // sent.
                intent.putExtra("DATE_TIMESTAMP", boxCalendar.getTime().getTime());
            } catch (Exception e) {

            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The context must be an Activity for this cast; the transition applies to the
            // activity just started.
            Activity act = (Activity) context;
            act.overridePendingTransition(R.anim.call_activity_slide_in, R.anim.call_activity_slide_out);

        }
    }

}
