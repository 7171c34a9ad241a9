/*
 * Drives MainActivity's live banner with a fake clock. A TestScheduler stands in for RxJava's
 * computation scheduler, so each edition check runs only when the test advances it, while
 * SystemClock sets the time of day those checks read. An extra edition pushed into the playlist
 * subject is checked at 11:10 and shown; tapping it hides the banner and starts StreamingActivtiy.
 * The same subscription then goes on checking at 12:00 and 13:10 against the config's editions.
 */
package it.obvara.tg5.custom;

import static app.sections.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.config2.ScheduleEntry;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.application.StartApp;
import it.obvara.tg5.activity.StreamingActivtiy;

/**
 * The live banner: once an edition of MainActivity's live stream (ChannelStream, fed from
 * the "editions" config) is on air at its minute check, the banner shows it, and a tap on it opens
 * the live and hides it; a later edition shows it again at its own time.
 */
@RunWith(RobolectricTestRunner.class)
// An edition's window is read against the clock in app.config2; instrumented, it reads Robolectric's.
@Config(application = StartApp.class, instrumentedPackages = "app.config2")
public class LiveWidgetTest {
    /**
     * Installed as the computation scheduler per test; nothing scheduled on it runs until
     * advanceTimeBy or triggerActions moves it.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetSchedulers() {
        // A null handler puts back RxJava's default computation scheduler, so later tests don't
        // inherit this clock.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void editionOnAirShowsTheBannerThatOpensTheLive() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An edition pushed before the stream subscribes to the subject could go unseen;
        // hasObservers turning true shows the subscription is in place.
        waitFor("the editions in the live stream", activity.liveEvents.playlistSubject::hasObservers);
        assertEquals(View.GONE, activity.liveWidget.getVisibility());

        // an edition on air at the check (11:10, Rome time), when none of the config's is
        ScheduleEntry onAir = new ScheduleEntry();
        onAir.id = "edizione-straordinaria";
        onAir.label = "tg5-straordinaria";
        onAir.title = "Edizione straordinaria";
        onAir.start = "11:00";
        onAir.end = "11:40";
        // 11:10 falls inside the 11:00 to 11:40 window set above.
        SystemClock.setCurrentTimeMillis(onAir.parseTime("11:10").getTimeInMillis());
        activity.liveEvents.playlistSubject.onNext(onAir);
        // Advancing by one full interval makes the pending check due, so it runs now against the
        // 11:10 clock.
        clock.advanceTimeBy(stream.ChannelFlatMapper.CHECK_INTERVAL_SECONDS, TimeUnit.SECONDS);
        waitFor("the banner", () -> activity.liveWidget.getVisibility() == View.VISIBLE);
        assertEquals("Edizione straordinaria", activity.liveWidget.title.getText().toString());
        assertTrue(activity.hasLiveSection);

        activity.liveWidget.bodyContainer.performClick();
        // Runs the main-thread work queued by the click before the visibility and started-activity
        // checks read it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.liveWidget.getVisibility());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreamingActivtiy.class.getName(), opened.getComponent().getClassName());

        // Each edition keeps being checked at its own time: at noon none is on air, at 13:10 the
        // config's 13:00 edition is, and the banner shows it.
        SystemClock.setCurrentTimeMillis(onAir.parseTime("12:00").getTimeInMillis());
        clock.advanceTimeBy(stream.ChannelFlatMapper.CHECK_INTERVAL_SECONDS, TimeUnit.SECONDS);
        // Lets any banner change from this check reach the view before its visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.liveWidget.getVisibility());
        SystemClock.setCurrentTimeMillis(onAir.parseTime("13:10").getTimeInMillis());
        clock.advanceTimeBy(stream.ChannelFlatMapper.CHECK_INTERVAL_SECONDS, TimeUnit.SECONDS);
        waitFor("the next edition's banner", () -> activity.liveWidget.getVisibility() == View.VISIBLE);
        assertEquals("Edizione delle 13:00", activity.liveWidget.title.getText().toString());
    }
}
