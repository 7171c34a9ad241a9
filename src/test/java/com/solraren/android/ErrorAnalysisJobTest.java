/*
 * Starts the app under Robolectric, opens two screens with a tap on the first, and checks the
 * replay batch sent when the first screen is left. The test waits until an SDK Callbacks object is
 * among the application's lifecycle callbacks. It then checks that the configuration was
 * requested, taps MainActivity, pauses it and opens VediDopActivity. The server held in StartApp
 * records each request and body, and the gzip body of the upload is parsed back as a ViewPosition.
 * Screens opened through StartApp.open are closed after each test.
 */
package com.solraren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solraren.android.sdk.Callbacks;
import com.solraren.android.sdk.PositionSeriesProto;
import com.solraren.android.sdk.SdkComponents;
import com.solraren.android.sdk.ScreenViewProto;
import com.solraren.android.sdk.ViewPosition;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.activity.VediDopActivity;
import it.obvara.tg5.application.StartApp;

/**
 * With the SDK on in the remote config, the app's start downloads the SDK's
 * configuration; the screens opened and a tap are captured, and when a screen is left its batch
 * reaches the endpoint the configuration names (the stand-in's solraren/srm).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class ErrorAnalysisJobTest {
    /**
     * Runs after every test, including a failed one, so activities opened through StartApp.open
     * are not still open when the next test starts.
     */
    @After
    public void destroyScreens() {
        StartApp.closeScreens();
    }

    /**
     * True once a Callbacks instance is among the application's registered lifecycle callbacks,
     * read by reflection from the Application's internal list; that registration is taken as the
     * sign that capture has begun.
     */
    private static boolean capturing() {
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        return callbacks.stream().anyMatch(c -> c instanceof Callbacks);
    }

    @Test
    public void twoScreensAndATapSendTheFirstScreensBatch() throws Exception {
        // Waits for the callbacks to be in place before touching anything, so the tap below is
        // dispatched while capture is listening.
        StartApp.waitFor(ErrorAnalysisJobTest::capturing);
        assertTrue(StartApp.server.requests.contains("GET /solraren/config.json"));

        ActivityController<MainActivity> home = StartApp.open(Robolectric.buildActivity(MainActivity.class));
        View window = home.get().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Down and up share the down time and the point (30, 40) and are 50 ms apart, forming one
        // tap; those coordinates are what the position series is checked against below.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 30, 40, 0));

        // The first screen is paused before the second opens, as when a user moves between
        // screens; the wait then lasts until the batch's POST has reached the server.
        home.pause();
        StartApp.open(Robolectric.buildActivity(VediDopActivity.class));
        StartApp.waitFor(() -> StartApp.server.bodies.containsKey("POST /solraren/srm/put"));

        byte[] gzip = StartApp.server.bodies.get("POST /solraren/srm/put");
        // The body is gzip-compressed protobuf, so it is unwrapped before parsing.
        ViewPosition batch = ViewPosition.parseFrom(new GZIPInputStream(new ByteArrayInputStream(gzip)));
        assertEquals(4242, batch.getPosition().getProjectId());
        assertEquals(1, batch.getPosition().getScreenNumber());
        // Event 0 is the screen view and event 1 the tap, so the events keep the order in which
        // they happened.
        ScreenViewProto screen = batch.getEvents(0).getScreenView();
        assertEquals("MainActivity", screen.getPathAlias());
        // Only the title's prefix is checked: the app-and scheme, the package and the activity
        // name without Activity; the message shows the full title on failure.
        assertTrue(screen.getTitle(), screen.getTitle().startsWith("app-and://" + RuntimeEnvironment.getApplication().getPackageName() + "/Main/"));
        PositionSeriesProto tap = batch.getEvents(1).getPositionSeries();
        assertEquals(30, tap.getXPositions(0));
        assertEquals(40, tap.getYPositions(0));
        // The second screen is the session's screen 2.
        SdkComponents sdk = Solraren.components;
        assertEquals(2, sdk.getPreferencesStore().getInt(
                com.solraren.android.common.features.preferences.PreferencesKey.SCREEN_NUMBER, 0));
    }
}
