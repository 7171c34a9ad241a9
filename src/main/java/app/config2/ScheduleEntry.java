/*
 * Works out whether an edition is on air now. parseTime turns an "HH:mm" text into today's date at
 * that time in Rome, and isActive compares the current instant with the start and end built that
 * way. dateTimeFormat is transient, so serializers that honour that keyword skip it.
 */
package app.config2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One edition of the "editions" remote config entry: what the reminders screen lists, what an
 * edition reminder is scheduled for, and what the live banner shows while the edition is on air.
 * Times are "HH:mm" in the Rome time zone, on the current day.
 */
public class ScheduleEntry {
    /** The edition's key: the follow switch's preference and the reminder's label. */
    public String id;
    /** The edition's live label, used as the live item's id. */
    public String label;
    public String title;
    public boolean enabled;
    public boolean followable;
    /** When the edition starts and ends, "HH:mm". */
    public String start;
    public String end;

    /** Formats the start time as the live item's date. */
    public final transient SimpleDateFormat dateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ITALY);

    /**
     * Today, in Rome, at the given "HH:mm". Throws ParseException for any other text, and for
     * null.
     */
    public Calendar parseTime(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("no time", 0);
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ITALY);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        // The format and this calendar both use Rome time, so the hour read back equals the hour
        // in the text; the parsed date, the epoch day, is dropped.
        Calendar parsed = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"));
        parsed.setTime(format.parse(time));
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"));
        today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
        // Seconds and milliseconds are cleared, so a start of "09:00" is exactly 09:00:00.000.
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * Whether the edition is on air now: from its start up to, not including, its end. An edition
     * whose times can't be read is never on air.
     */
    public boolean isActive() {
        try {
            long now = System.currentTimeMillis();
            // now is read once, so both bounds are compared with the same instant. Example: a
            // start of "09:00" and an end of "10:30" are on air from 09:00:00.000 to 10:29:59.999
            // Rome time.
            return parseTime(start).getTimeInMillis() <= now && now < parseTime(end).getTimeInMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
