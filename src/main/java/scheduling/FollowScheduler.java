/*
 * Static helpers around AlarmManager: schedule works out the next start and sets a wake-up alarm,
 * cancel removes it, and both build their PendingIntent through pendingIntent so they address the
 * same alarm, which Android matches by request code and target, not by extras.
 */
package scheduling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.text.ParseException;
import java.util.Calendar;

import app.config2.ScheduleEntry;
import it.obvara.tg5.service.alarm.AlarmTriggerReceiver;

/**
 * Edition reminders: an alarm at the edition's start that reaches AlarmTriggerReceiver with the
 * edition's id as its label. One alarm per edition; scheduling again replaces it.
 */
public final class FollowScheduler {

    private FollowScheduler() {
    }

    /**
     * Sets the edition's alarm for its next start: today, or tomorrow when today's start has
     * passed or when skipToday is set (the edition is on air now). An edition whose start can't be
     * read gets no alarm.
     */
    public static void schedule(Context context, ScheduleEntry entry, boolean skipToday) {
        Calendar at;
        try {
            at = entry.parseTime(entry.start);
        } catch (ParseException e) {
            // An unreadable start time returns without a word, leaving any earlier alarm for the
            // edition in place.
            return;
        }
        // For example, a start at 20:00 read at 21:00 is past and moves to 20:00 tomorrow; read at
        // 19:00 it stays today unless skipToday is set. A start equal to now also moves.
        if (skipToday || at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = pendingIntent(context, entry);
        // Without the exact alarm permission (Android 12 on) the alarm may come a little late.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarms.canScheduleExactAlarms()) {
            alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), operation);
        } else {
            alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), operation);
        }
    }

    /**
     * Removes the edition's alarm, if any.
     */
    public static void cancel(Context context, ScheduleEntry entry) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(pendingIntent(context, entry));
    }

    /** The same edition always gives the same pending intent, so a new alarm replaces the old. */
    static PendingIntent pendingIntent(Context context, ScheduleEntry entry) {
        Intent intent = new Intent(context, AlarmTriggerReceiver.class)
                .putExtra("notification_label_string", entry.id);
        // A null id uses request code 0, so editions without an id share one alarm;
        // FLAG_UPDATE_CURRENT puts the new label on a matching intent, and an explicit mutability
        // flag is required on Android 12 and later.
        return PendingIntent.getBroadcast(context, entry.id == null ? 0 : entry.id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
