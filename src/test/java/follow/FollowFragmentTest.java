/*
 * Drives the reminders screen, the alarm receivers and AlarmManager under Robolectric to check how
 * followed editions are scheduled. Following an edition stores a true flag under its tag in
 * Preferences2 and sets an alarm at its start; firing that alarm posts a notification and sets the
 * next one. BootCompletedReceiver sets alarms again for followed editions, and
 * AlarmExactPermissionReceiver replaces inexact alarms once exact ones are allowed. Times are
 * built with ScheduleEntry.parseTime so they match the program's own, the clock is moved before
 * each step that reads it, and results that arrive later are polled with waitFor.
 */
package follow;

import static it.obvara.tg5.application.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CompoundButton;

import app.config2.ScheduleEntry;

import it.obvara.tg5.activity.FollowActivity;
import it.obvara.tg5.application.StartApp;
import it.obvara.tg5.service.alarm.AlarmExactPermissionReceiver;
import it.obvara.tg5.service.alarm.BootCompletedReceiver;

import java.text.ParseException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import prefs.Preferences2;

/**
 * An edition followed on the reminders screen gets an alarm at its start, the alarm posts
 * the reminder, and the alarms come back after a reboot or a change of the exact-alarm permission.
 * The editions are the stand-in remote config's (08:00-08:30, 13:00-13:40, 20:00-20:40, Rome).
 */
@RunWith(RobolectricTestRunner.class)
// The reminder rules read the clock in these packages; instrumented, they read Robolectric's.
@Config(application = StartApp.class, instrumentedPackages = {"scheduling", "app.config2"})
public class FollowFragmentTest {

    // Adding this to a start time gives the same edition on the next day.
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final Context app = RuntimeEnvironment.getApplication();
    // Robolectric's view of the alarm service, used to read, fire and count scheduled alarms.
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Today at the given Rome time, as the program computes an edition's start. */
    private static long today(String time) throws ParseException {
        return new ScheduleEntry().parseTime(time).getTimeInMillis();
    }

    /** Moves the clock on to the given moment. */
    private static void clockAt(long millis) {
        SystemClock.setCurrentTimeMillis(millis);
    }

    private FollowFragment openReminders() throws InterruptedException {
        // setup brings the activity up to resumed, and idling the main looper lets the fragment
        // attach before it is looked up.
        FollowActivity screen = Robolectric.buildActivity(FollowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The reminders fragment is taken as the first fragment the activity holds.
        FollowFragment fragment = (FollowFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The rows are filled later, so three rows, one per edition, show that the schedule has
        // loaded.
        waitFor(() -> fragment.followContainer.getChildCount() == 3);
        return fragment;
    }

    private static CompoundButton switchOf(FollowFragment fragment, String id) {
        // Each row's switch is tagged with the edition id, the same key used for the follow flag.
        return fragment.followContainer.findViewWithTag(id);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void follow(String id) {
        // commit writes synchronously, so the flag is stored before a receiver is called.
        Preferences2.getInstance(app).getPreferences().edit().putBoolean(id, true).commit();
    }

    @Test
    public void followedEditionGetsAnAlarmThatPostsTheReminderAndComesBackTomorrow() throws Exception {
        // Ten minutes before the 08:00 start, so that start is still ahead today.
        clockAt(today("07:50"));
        FollowFragment fragment = openReminders();
        switchOf(fragment, "edizione-08-00").setChecked(true);

        // peek leaves the alarm scheduled, so it can be fired now and the next alarm read
        // afterwards.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(today("08:00"), alarm.triggerAtTime);
        assertTrue(Preferences2.getInstance(app).readFlag("edizione-08-00"));

        // The clock moves to the trigger time before firing, because the reminder rules read the
        // clock when the alarm arrives.
        clockAt(alarm.triggerAtTime);
        alarms.fireAlarm(alarm);
        // The notification is posted later, not during fireAlarm.
        waitFor(() -> !notifications().isEmpty());

        Notification reminder = notifications().get(0);
        assertEquals("EDIZIONE DELLE 8:00", reminder.extras.getString(Notification.EXTRA_TITLE));
        // The edition is on air when the alarm fires, so the next reminder is tomorrow's.
        assertEquals(today("08:00") + DAY, alarms.getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void switchingOffCancelsAndAStaleAlarmPostsNothing() throws Exception {
        clockAt(today("07:50"));
        FollowFragment fragment = openReminders();
        CompoundButton button = switchOf(fragment, "edizione-08-00");
        button.setChecked(true);
        // The alarm is kept so it can be sent by hand after it is cancelled.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        button.setChecked(false);

        // Unchecking cancels the alarm and clears the stored flag.
        assertEquals(null, alarms.peekNextScheduledAlarm());
        assertFalse(Preferences2.getInstance(app).readFlag("edizione-08-00"));
        clockAt(alarm.triggerAtTime);
        // Sending the kept PendingIntent mimics an alarm that arrives after it was cancelled; with
        // the flag off, no reminder is posted and no new alarm is set.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications().isEmpty());
        assertEquals(null, alarms.peekNextScheduledAlarm());
    }

    @Test
    public void afterABootOnlyFollowedEditionsAreSetAgainAndPastStartsMoveToTomorrow() throws Exception {
        // 14:00 is after the 13:00 start and before the 20:00 start.
        clockAt(today("14:00"));
        follow("edizione-13-00");
        follow("edizione-20-00");

        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The 08:00 edition is not followed, so only two alarms should appear.
        waitFor(() -> alarms.getScheduledAlarms().size() == 2);

        // getNextScheduledAlarm removes the alarm it returns, so these two calls read both alarms
        // in order of trigger time: tonight's 20:00, then 13:00 tomorrow.
        assertEquals(today("20:00"), alarms.getNextScheduledAlarm().triggerAtTime);
        assertEquals(today("13:00") + DAY, alarms.getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void grantingExactAlarmsReplacesTheInexactAlarm() throws Exception {
        clockAt(today("07:00"));
        follow("edizione-08-00");
        // Exact alarms are refused before the reboot, so the alarm is set with a window.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
        // Any window other than exact shows that the alarm was set inexactly.
        assertTrue(alarms.peekNextScheduledAlarm().getWindowLengthMs() != ShadowAlarmManager.WINDOW_EXACT);

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The permission change broadcast makes the receiver set the alarms again.
        new AlarmExactPermissionReceiver().onReceive(app,
                new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        // A single alarm shows the inexact one was replaced, not joined by a second.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarms.peekNextScheduledAlarm().getWindowLengthMs());
    }
}
