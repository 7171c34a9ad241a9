/*
 * Records the day picked in a CalendarView on its CalendarHolder as epoch milliseconds. The
 * holder's go button later builds its request from that value.
 */
package holders;

import android.widget.CalendarView;

import java.util.Date;

/**
 * Listener per la data del calendario
 */

public final class CalendarDateListener implements CalendarView.OnDateChangeListener {

    public final CalendarHolder holder;

    public CalendarDateListener(CalendarHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // The Date constructor counts years from 1900 and months from zero, which matches the
        // zero-based month CalendarView passes. The result is local midnight of the chosen day.
        Date date = new Date(year - 1900, month, dayOfMonth);
        long selectedDate = date.getTime();

        holder.selectedDate = selectedDate;
    }
}
