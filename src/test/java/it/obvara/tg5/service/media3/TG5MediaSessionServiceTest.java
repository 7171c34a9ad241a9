/*
 * Exercises StreamingActivtiy against the real media session service, with real service binding
 * switched on for this class. The first test taps listen twice and waits for the controller, the
 * metadata and the notification. It then pushes an off-air and an on-air LiveItem through the
 * screen's live subject and expects playback to stop and then restart. The second test sets the
 * clock inside a config edition and expects listen to show after one check with no time gone by.
 * Both hold RxJava's computation scheduler with a TestScheduler and restore it in finally.
 */
package it.obvara.tg5.service.media3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.media3.common.Player;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config2.ScheduleEntry;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import it.obvara.tg5.activity.StreamingActivtiy;
import it.obvara.tg5.application.App;
import it.obvara.tg5.application.StartApp;
import it.obvara.tg5.bean.section.live.LiveItem;

/**
 * The live screen's listen button plays the live audio in the session service, with its
 * notification; it stops when the edition goes off air, and listen plays it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class TG5MediaSessionServiceTest {

    @BeforeClass
    public static void bindRealServices() {
        // MediaController binds the session service; Robolectric creates it from the manifest.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void bindStandInServices() {
        // Cleared after the class so later test classes get Robolectric's default service binding.
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * Polls the condition against a 20 s wall-clock deadline and fails naming what it waited for,
     * so a stalled step is identified.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Advancing the clock lets the player's own thread go on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test(timeout = 60000)
    public void listenButtonPlaysTheLiveAudioWithItsNotification() throws Exception {
        // The screen's and the app's own edition checks go by the clock, on the computation
        // scheduler: held here, none of them, late on a slow machine, releases the player while
        // this test takes the live on and off air itself.
        TestScheduler held = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> held);
        try {
            listenPlaysAndStops();
        } finally {
            // Restored even when the test fails, so no later test runs on the held scheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    private void listenPlaysAndStops() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        StreamingActivtiy activity = Robolectric.buildActivity(StreamingActivtiy.class).setup().get();
        // The edition on air, as the start's channel stream publishes it.
        LiveItem onAir = new LiveItem();
        onAir.setTitle("Edizione delle 20:00");
        onAir.setResponse(Boolean.TRUE);
        app.liveItem = onAir;

        List<String> actions = new ArrayList<>();
        // Records every action published on actionSubject, in order.
        app.actionSubject.subscribe(actions::add);

        // The first tap connects the app's controller to the session service, the next one plays.
        activity.listenButton.performClick();
        // app.player stays null until the controller is built, so the null check has to come
        // first.
        waitFor("the controller", () -> app.player != null && app.player.isConnected());
        activity.listenButton.performClick();

        waitFor("the resolved live item", () -> app.player.getMediaMetadata().title != null);
        // The session's metadata title is the audio stream's own name, not the edition title set
        // on app.liveItem.
        assertEquals("NewsChannel diretta audio", String.valueOf(app.player.getMediaMetadata().title));
        assertTrue(app.player.getPlayWhenReady());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals("NewsChannel diretta audio",
                String.valueOf(notifications.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The test server logs each request line, which shows the player fetched the live audio
        // from it.
        assertTrue(StartApp.server.requests.contains("GET /audio/live.wav"));
        // PlayerEventListener publishes the play state the live screens follow.
        waitFor("the play action", () -> actions.contains("tg5.live.action_play"));
        // The screen takes each action on the main thread: after play it offers pause and no longer
        // listen (or, after a pause event, the other way round), never both.
        shadowOf(Looper.getMainLooper()).idle();
        // Two different visibilities mean exactly one of the pair is shown, whichever state the
        // last action left.
        assertNotEquals(activity.pauseButton.getVisibility(), activity.listenButton.getVisibility());

        // The edition goes off air: the live audio stops. At the next edition, listen plays again.
        LiveItem offAir = new LiveItem();
        offAir.setResponse(Boolean.FALSE);
        // A LiveItem with response false is how the screen is told the edition is off air.
        activity.liveEvents.liveSubject.onNext(offAir);
        // The notification going away is what shows the audio stopped.
        waitFor("the live audio to stop", () -> shadowOf(manager).getAllNotifications().isEmpty());
        activity.liveEvents.liveSubject.onNext(onAir);
        // Lets the screen handle the on-air item before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.listenButton.performClick();
        waitFor("the live audio again", () -> app.player.isPlaying());
    }

    @Test(timeout = 60000)
    // An edition's window is read against the clock in app.config2; instrumented, it reads Robolectric's.
    @Config(instrumentedPackages = "app.config2")
    public void listenButtonShowsAtOnceWhileAnEditionIsOnAir() throws Exception {
        TestScheduler clock = new TestScheduler();
        // A fresh TestScheduler per test, so tasks left over from the other test can't fire here.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // 13:10 (Rome): the config's 13:00 edition is on air.
            SystemClock.setCurrentTimeMillis(new ScheduleEntry().parseTime("13:10").getTimeInMillis());
            StreamingActivtiy activity = Robolectric.buildActivity(StreamingActivtiy.class).setup().get();
            // The check must find the stream subscribed to the editions before it runs.
            waitFor("the editions in the live stream", activity.liveEvents.playlistSubject::hasObservers);
            // The editions are checked with no time gone by.
            clock.triggerActions();
            waitFor("the listen button", () -> activity.listenButton.getVisibility() == View.VISIBLE);
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }
}
