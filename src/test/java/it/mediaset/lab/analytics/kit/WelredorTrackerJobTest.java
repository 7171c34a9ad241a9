package it.mediaset.lab.analytics.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import app.analytics.AppConfigInfo;
import app.analytics.UserInfo;
import app.analytics.UserInfoState;
import app.rx.MultiAction;
import com.gartetro.iab.internal.ui.ConsentActivity;
import com.welredor.android.EventProperties;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.BehaviorSubject;
import it.mediaset.lab.analytics.kit.config.WelredorTagPriority;
import it.mediaset.lab.sdk.ActivationsState;
import it.mediaset.lab.sdk.ActivationsUpdate;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.ConsentSettings;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkCore;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.activity.SplashActivity;
import it.obvara.tg5.application.StartApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import servers.StandInServer;

import webtrekk.android.sdk.Analytics;

/**
 * The analytics kit's Welredor tracker, given a user's consent, starts the audience SDK
 * against its API and CDN (the stand-in), tracks events into it, which its query engine evaluates
 * and its API receives, and publishes the segments they give.
 */
@RunWith(RobolectricTestRunner.class)
public class WelredorTrackerJobTest {

    /**
     * The tracker reads users from this subject. Being a BehaviorSubject, it hands the latest user
     * to a subscriber that arrives after onNext.
     */
    private final BehaviorSubject<AuthResponse<UserInfo>> users = BehaviorSubject.create();

    @After
    public void tearDown() {
        System.clearProperty("welredor.apiBaseUrl");
        System.clearProperty("welredor.cdnBaseUrl");
    }

    /** The tracker as the analytics kit builds it from the stand-in remote config's welredor values. */
    private WelredorTracker newTracker(Application app) {
        // The kit is registered with a config Single that never emits, so the tracker is built
        // directly here instead.
        new RtiLabSdk(app, new Pair(RTILabAnalyticsKit.class, Single.never()));
        // Gives the four identity tags a priority order from 1 to 4.
        WelredorTagPriority priority = WelredorTagPriority.builder().userHem(1).userId(2).mdsPublisherId(3).deviceAdId(4).build();
        // The first id names the local event database (its .db file), and the second appears in
        // the CDN config path.
        return new WelredorTracker(app, "00000000-0000-4000-8000-000000000002", "00000000-0000-4000-8000-000000000001",
                "standin", priority, true, true, new AppConfigInfo("standin", "app-android", "news", "standin", "tg5", "standin", null, null),
                users);
    }

    /** A user whose CMP choice gives (or refuses) every purpose and vendor. */
    private static AuthResponse<UserInfo> user(boolean consent) {
        // Purposes 1 through 10 all take the same answer, so one map serves for both purpose
        // arguments.
        Map<Integer, Boolean> purposes = new HashMap<>();
        for (int i = 1; i <= 10; i++) {
            purposes.put(i, consent);
        }
        // 400 vendor positions, each '1' or '0' according to the consent.
        char[] vendors = new char[400];
        Arrays.fill(vendors, consent ? '1' : '0');
        ConsentSettings state = new ConsentSettings(consent, "consent", "1111111111", new String(vendors), purposes, purposes);
        // The user is "user-1" with the given consent flag.
        return AuthResponse.of(new UserInfoState(null, null, null, "user-1", false, null, consent, state));
    }

    @Test(timeout = 60000)
    public void consentStartsTheAudienceSdkAndItsSegmentsArePublished() throws Exception {
        Path data = Paths.get(getClass().getResource("/servers/app").toURI());
        try (StandInServer server = StandInServer.start(data)) {
            System.setProperty("welredor.apiBaseUrl", server.url("/welredor/api/"));
            System.setProperty("welredor.cdnBaseUrl", server.url("/welredor/cdn/"));
            WelredorTracker tracker = newTracker(RuntimeEnvironment.getApplication());
            // Subscribed before any user arrives, so the first segment value is captured.
            TestObserver<ActivationsState> segments = tracker.getSegments().test();

            // A consenting user is what starts the audience SDK.
            users.onNext(user(true));
            // The first request is the SDK's config refresh at its start (Sdk.configRefresher).
            List<String> expected = Arrays.asList(
                    "GET /welredor/cdn/configs/00000000-0000-4000-8000-000000000001",
                    "POST /welredor/api/scripts/state-sync",
                    "POST /welredor/api/identify",
                    "POST /welredor/api/tpd/segments");
            // The loop idles the main looper for at most 3000 rounds of 10 ms, about 30 seconds,
            // which stays within the 60-second timeout. It stops once a segment value has arrived
            // and every expected request has been seen.
            for (int i = 0; i < 3000 && (segments.valueCount() == 0 || !server.requests.containsAll(expected)); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }

            assertNotNull(tracker.welredor);
            assertTrue(server.requests.toString(), server.requests.containsAll(expected));
            // The user's publisher id alias is the SDK's id of this device (the one the tracker fetched).
            String deviceId = RtiLabSdk.fetchAndroidIdData(RuntimeEnvironment.getApplication()).blockingGet();
            String identify = new String(server.bodies.get("POST /welredor/api/identify"), StandardCharsets.UTF_8);
            // The identify body is checked as raw JSON text for the tag next to the device id.
            assertTrue(identify, identify.contains("\"tag\":\"mds_publisher_id\",\"identity\":\"" + deviceId + "\""));
            // The first published value matches the SDK's activations at that moment.
            assertEquals(tracker.welredor.getCurrentActivations(), ((ActivationsUpdate) segments.values().get(0)).activations);

            // An event is stored with its client context, processed by the query engine under the
            // user's session, and published to the API, which gives it its id.
            tracker.welredor.trackEvent("article_view", new EventProperties.Builder().with("section", "sport").build());
            // The SDK's local store, named after the first id given to the tracker.
            File store = RuntimeEnvironment.getApplication().getDatabasePath("00000000-0000-4000-8000-000000000002.db");
            String[] row = null;
            // The row is null until the event is stored, and its id stays unset until the API
            // answers. The loop polls until both have happened.
            for (int i = 0; i < 3000 && (row == null || !"welredor-event-1".equals(row[1])); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
                row = storedEvent(store, "article_view");
            }
            assertNotNull("the event was not stored", row);
            // The stored properties hold both the event's own section and the client context the
            // SDK adds.
            assertTrue(row[0], row[0].contains("\"section\":\"sport\"") && row[0].contains("\"client\""));
            assertEquals("welredor-event-1", row[1]);
            assertTrue(server.requests.toString(), server.requests.contains("POST /welredor/api/events?enrich=false"));

            // The workspace's sport_reader query (the stand-in's script) holds after that event, so
            // its freewheel activation is among the segments the tracker publishes.
            Map<String, List<String>> activations = Collections.singletonMap("freewheel", Collections.singletonList("fw-1"));
            // The query engine evaluates the event asynchronously, so the loop waits until the
            // activations settle on the expected map.
            for (int i = 0; i < 3000 && !activations.equals(tracker.welredor.getCurrentActivations()); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Publishing pushes a second value, which is why index 1 is read.
            tracker.publishActivations();
            Map<String, List<String>> published = ((ActivationsUpdate) segments.values().get(1)).activations;
            assertEquals(Arrays.asList("fw-1"), published.get("freewheel"));
            // The one freewheel activation is published under the adswizz key as well.
            assertEquals(Arrays.asList("fw-1"), published.get("adswizz"));
            // They are the SDK's audience profile, whose FreeWheel segments a video's ad request takes.
            assertEquals(Arrays.asList("fw-1"), new MultiAction(1, this).apply(SdkCore.getInstance().consentUpdates.blockingFirst()));
            // Stopped before the try block closes the server, so no SDK work is left pointing at
            // it.
            tracker.shutdown();
        }
    }

    /** From the launcher: the splash asks for consent first, and the answer is given on its screen. */
    private static void answerFromTheLauncher(int button) throws Exception {
        // The launcher path: the splash is the first screen StartApp shows.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash starts its next screen after asynchronous work, so the test waits for an
        // intent to appear.
        StartApp.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent ask = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), ask.getComponent().getClassName());
        // The consent screen is built from the splash's intent and answered with the chosen
        // button.
        Robolectric.buildActivity(ConsentActivity.class, ask).setup().get().findViewById(button).performClick();
        // The splash finishes once the answer has been handled, and it then holds the intent for
        // the main screen.
        StartApp.waitFor(() -> splash.get().isFinishing());
        // The main screen opens with the home page.
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
    }

    @Test(timeout = 120000)
    @Config(application = StartApp.class)
    public void fromTheLauncherAcceptStartsTheAudienceSdk() throws Exception {
        answerFromTheLauncher(R.id.gartetro_consent_accept);

        // The segments request is not awaited here; this test follows the page view instead.
        List<String> expected = Arrays.asList(
                "GET /welredor/cdn/configs/00000000-0000-4000-8000-000000000001",
                "POST /welredor/api/scripts/state-sync",
                "POST /welredor/api/identify");
        StartApp.waitFor(() -> StartApp.server.requests.containsAll(expected));
        // The home page's view is handed to the kit's trackers: Webtrekk keeps its page request.
        StartApp.waitFor(() -> Analytics.AnalyticsHolder.getInstance().getTrackerConfig().getValue().getSent().stream()
                .anyMatch(request -> "home".equals(request.getAppInfo().getPageName())));

        // The audience SDK stores that page view and publishes it to its API, which gives it its id.
        File store = RuntimeEnvironment.getApplication().getDatabasePath("00000000-0000-4000-8000-000000000002.db");
        // The database file appears only when the SDK first writes, so the file is checked before
        // it is opened.
        StartApp.waitFor(() -> {
            String[] row = store.exists() ? storedEvent(store, "Pageview") : null;
            return row != null && row[1] != null && row[1].startsWith("welredor-event-");
        });
        assertTrue(StartApp.server.requests.contains("POST /welredor/api/events?enrich=false"));
    }

    @Test(timeout = 120000)
    @Config(application = StartApp.class)
    public void fromTheLauncherRejectLeavesTheAudienceSdkStopped() throws Exception {
        answerFromTheLauncher(R.id.gartetro_consent_reject);
        // An absence cannot be awaited, so the looper is idled for a fixed 40 × 50 ms, about 2
        // seconds, before the requests are checked.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(StartApp.server.requests.toString(),
                StartApp.server.requests.stream().anyMatch(request -> request.contains("/welredor/")));
    }

    /** The stored event's properties and the id the API gave it, or null while it is not stored. */
    private static String[] storedEvent(File store, String name) {
        // Opened read-only while the SDK may still be writing; the cursor and database close with
        // the try block.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(store.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = db.rawQuery("SELECT properties, welredorId FROM events WHERE name = ?", new String[]{name})) {
            // Only the first matching row is read.
            return row.moveToFirst() ? new String[]{row.getString(0), row.getString(1)} : null;
        }
    }

    @Test
    public void withoutConsentTheSegmentsAreEmpty() {
        // No base URLs are set, which is enough here because without consent the SDK is never
        // started.
        WelredorTracker tracker = newTracker(RuntimeEnvironment.getApplication());
        TestObserver<ActivationsState> segments = tracker.getSegments().test();
        users.onNext(user(false));
        assertNull(tracker.welredor);
        // Exactly one emission, and it carries no activations.
        segments.assertValueCount(1);
        assertTrue(((ActivationsUpdate) segments.values().get(0)).activations.isEmpty());
    }

    /** A tracker turned back on after "notActive" reports "restarted" once, then "active". */
    @Test
    public void turningTheTrackerBackOnReportsARestart() {
        WelredorTracker tracker = newTracker(RuntimeEnvironment.getApplication());
        // Disabling and then enabling marks the next state as "restarted"; a second enable settles
        // it back to "active".
        tracker.setEnabled(false);
        tracker.setEnabled(true);
        assertEquals("restarted", tracker.trackerInfoSubject.getValue().trackerState());
        tracker.setEnabled(true);
        assertEquals("active", tracker.trackerInfoSubject.getValue().trackerState());
    }

    /** The identity is synced again only when the user, their e-mail or their profiling consent changes. */
    @Test
    public void aNewUserIsAnIdentityOrConsentChange() {
        WelredorTracker tracker = newTracker(RuntimeEnvironment.getApplication());
        UserInfo reader = new UserInfoState(null, null, null, "user-1", true, "hem-1", true, null);
        // With no previous user, the check returns true.
        assertTrue(tracker.isSameUser(null, reader));
        // Only the first three profile fields differ, with the same id, e-mail and consent, so the
        // check returns false.
        assertFalse(tracker.isSameUser(reader, new UserInfoState("f", "MI", "18-24", "user-1", true, "hem-1", true, null)));
        // A change in profiling consent alone makes the check return true.
        assertTrue(tracker.isSameUser(reader, new UserInfoState(null, null, null, "user-1", true, "hem-1", false, null)));
        // A different user id makes the check return true.
        assertTrue(tracker.isSameUser(reader, new UserInfoState(null, null, null, "user-2", true, "hem-1", true, null)));
    }
}
