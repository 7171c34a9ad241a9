/*
 * Checks the app's start-up against the StartApp server, with RxJava's computation scheduler
 * replaced by a TestScheduler so the minute-long periodic checks run only when the test advances
 * time. Every error RxJava cannot deliver is collected and must be absent when the test ends. The
 * test waits for all six kits to be ready, then checks the remote config request, the login state
 * store and the editions update. It then sets Robolectric's clock to a time of day and advances
 * the timer a minute to see which edition app.liveItem holds.
 */
package it.obvara.tg5.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config2.ScheduleEntry;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import it.mediaset.lab.analytics.kit.RTILabAnalyticsKit;
import it.mediaset.lab.consent.kit.RTILabConsentKit;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.preflight.kit.RTILabPreflightKit;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.internal.auth.AuthManager;


import prefs.Preferences2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start builds the six kits in one registry and publishes the live state. */
@RunWith(RobolectricTestRunner.class)
// An edition's window is read against the clock in app.config2; instrumented, it reads Robolectric's.
@Config(application = StartApp.class, instrumentedPackages = "app.config2")
public class AppStartTest {
    /**
     * Its time moves only on advanceTimeBy, so each minute's check fires when the test asks.
     */
    private final TestScheduler timer = new TestScheduler();
    /**
     * Filled by RxJava's error handler with errors that had no subscriber to take them.
     */
    private final List<Throwable> undelivered = new ArrayList<>();

    @Before
    public void setUp() {
        // From here on every request for the computation scheduler gets timer.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);
        RxJavaPlugins.setErrorHandler(undelivered::add);
    }

    @After
    public void tearDown() {
        // Reset before the check so a failing assertion still leaves RxJava's handlers at their
        // defaults for later tests.
        RxJavaPlugins.reset();
        assertEquals(Collections.emptyList(), undelivered);
    }

    @Test
    public void startReadiesTheKitsAndPublishesTheLiveEdition() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Each kit's entry reaches the one registry the start built.
        StartApp.waitFor(() -> RTILabPreflightKit.getInstance().isReady() && RTILabLoginKit.getInstance().isReady()
                && RTILabPlayerKit.getInstance().isReady() && RTILabOVPKit.getInstance().isReady()
                && RTILabAnalyticsKit.getInstance().isReady() && RTILabConsentKit.getInstance().isReady());
        assertTrue(StartApp.server.requests.contains("GET /remoteconfig.json"));
        // The login state the session follows is readable (written and read as one pair type).
        AuthManager login = RtiLabSdk.getInstance().authManager.repository;
        // hasValue shows a login state was written; reading it through observeStates without error
        // shows it reads back as the same pair type.
        assertTrue(login.stateChanges.hasValue());
        login.observeStates().test().assertNoErrors();
        // The editions update ran once and stored its version.
        StartApp.waitFor(() -> Preferences2.getInstance(app).getPreferences().getInt("updateVersion", 0) == 113);

        // The playlist checks the editions once a minute; at 13:10 (Rome) the 13:00 one is on air,
        // and the later editions' checks keep it; each edition is checked again at its own time.
        SystemClock.setCurrentTimeMillis(new ScheduleEntry().parseTime("13:10").getTimeInMillis());
        // One minute on the test scheduler fires one round of the playlist's checks.
        timer.advanceTimeBy(60, TimeUnit.SECONDS);
        StartApp.waitFor(() -> app.liveItem != null);
        assertEquals("tg5-1300", app.liveItem.getId());
        // At 20:10 the 13:00 edition's check clears it and the 20:00 one is on air.
        SystemClock.setCurrentTimeMillis(new ScheduleEntry().parseTime("20:10").getTimeInMillis());
        timer.advanceTimeBy(60, TimeUnit.SECONDS);
        // Polls until the id changes, since the 13:00 edition stays on air until its own check
        // clears it.
        StartApp.waitFor(() -> app.liveItem != null && "tg5-2000".equals(app.liveItem.getId()));
    }
}
