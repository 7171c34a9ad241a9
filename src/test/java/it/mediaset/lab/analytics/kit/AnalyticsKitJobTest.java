package it.mediaset.lab.analytics.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Pair;

import com.comscore.Analytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tealium.library.Tealium;

import app.config.RemoteConfigRepository;
import app.media.DispatchAdapter;
import app.reactive.DeepLinkActivity;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.ovp.kit.OvpKitJobTest;
import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.obvara.tg5.activity.VodActivity;
import it.obvara.tg5.application.StartApp;
import it.obvara.tg5.config.model.kit.AnalyticsKitConfig;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import servers.StandInServer;

import webtrekk.android.sdk.TrackAnalyticsUseCase;

/** The analytics kit, set up from its remote config as App does, hands views and events to its trackers. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsKitJobTest {

    @After
    public void tearDown() {
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        // The repository is a static singleton built against the config URL, so it is dropped to
        // keep this server's URL out of later tests.
        RemoteConfigRepository.instance = null;
    }

    @Test(timeout = 60000)
    public void trackViewAndEventReachTheConfiguredTrackers() throws Exception {
        Path data = Paths.get(getClass().getResource("/servers/app").toURI());
        try (StandInServer server = StandInServer.start(data)) {
            System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/remoteconfig.json"));
            // Reset before getInstance so the new instance reads the URL property just set.
            RemoteConfigRepository.instance = null;
            Single config = RemoteConfigRepository.getInstance()
                    .fetchValue(AnalyticsKitConfig.class, "rtiLabAnalyticsKit").map(new DispatchAdapter(1));
            Application app = RuntimeEnvironment.getApplication();
            // Registers the analytics kit with the SDK together with the Single that delivers its
            // config.
            new RtiLabSdk(app, new Pair(RTILabAnalyticsKit.class, config));
            RTILabAnalyticsKit kit = RTILabAnalyticsKit.getInstance();
            TestObserver<Void> ready = kit.ready().test();
            // The kit finishes its setup on the main looper, so the loop idles that looper until
            // ready either completes or fails. assertComplete then reports the error, if there was
            // one.
            while (ready.completions() == 0 && ready.errorCount() == 0) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            ready.assertComplete();

            // The calls run in this order because Tealium's tracked list is compared in order.
            kit.trackView("home", Collections.singletonMap("section", "home"));
            kit.trackEvent("share", null);
            kit.trackError("playback", null);

            // Errors go to Tealium as events named "error-" and the error.
            assertEquals(Arrays.asList("view home", "event share", "event error-playback"), Tealium.getInstance("instance").tracked);
            // The comScore setup from the config registered a publisher configuration under this
            // id.
            assertNotNull(Analytics.getConfiguration().getPublisherConfiguration("0000000"));
        }
    }

    /**
     * From the app's start: a video played from its link reaches Webtrekk's media tracking as an
     * on-demand video, under its name (the brand, "video" and the program id) and its type.
     */
    @Test(timeout = 60000)
    @Config(application = StartApp.class)
    public void aPlayedVideoIsTrackedAsOnDemandUnderItsName() throws Exception {
        // The sender's list is shared by the whole run, so it is cleared to hold only this test's
        // requests.
        List<TrackAnalyticsUseCase.UserInfoRequest> sent = webtrekk.android.sdk.Analytics.AnalyticsHolder.getInstance().getRequestSender().getValue().getSent();
        sent.clear();
        DeepLinkActivity links = Robolectric.buildActivity(DeepLinkActivity.class).setup().get();
        DeepLinkHandler.openUrl("tg5://app.tg5.it/video?idVideo=F310000000000101&url="
                + StartApp.server.url("vod/F310000000000101.json"), false);
        // The video screen is built from the intent the link activity started, as the launcher
        // would do.
        ActivityController<VodActivity> video = Robolectric.buildActivity(VodActivity.class, shadowOf(links).getNextStartedActivity()).setup();
        try {
            // The media init request is the one marked with mk "init"; the wait covers the player
            // loading and starting.
            StartApp.waitFor(() -> sent.stream().anyMatch(request -> "init".equals(request.getParams().get("mk"))));
            TrackAnalyticsUseCase.UserInfoRequest init = sent.stream().filter(request -> "init".equals(request.getParams().get("mk"))).findFirst().get();
            assertEquals("tg5-video-F310000000000101", init.getMediaName());
            assertEquals("vod", init.getParams().get("mg4"));
        } finally {
            // Tearing the activity down stops the player, so its tracking does not reach later
            // tests.
            video.pause().stop().destroy();
        }
    }

    /**
     * From the app's start: a sign-in reaches Tealium as the user's login, with the user's keys,
     * and the logout that follows as the user's logout, which takes the keys away.
     */
    @Test(timeout = 60000)
    @Config(application = StartApp.class)
    public void signingInAndOutReachesTealiumWithTheUsersKeys() throws Exception {
        // ready() is subscribed again on each check, so completions counts the current state of
        // readiness.
        StartApp.waitFor(() -> RTILabAnalyticsKit.getInstance().ready().test().completions() > 0);
        Tealium tealium = Tealium.getInstance("instance");
        // The live volatile map is held, so the same reference shows the key being added and then
        // removed.
        Map<String, Object> userKeys = tealium.getDataSources().getVolatileDataSources();

        // Signs in through the OVP test's helper, whose user id is the value expected under
        // user_uid.
        String uid = OvpKitJobTest.signIn("tracked@example.org").user().uid();
        StartApp.waitFor(() -> tealium.tracked.contains("event user_login"));
        assertEquals(uid, userKeys.get("user_uid"));

        RTILabLoginKit.getInstance().logout().blockingAwait();
        // Only the last tracked entry is checked, so the logout must be the most recent event.
        StartApp.waitFor(() -> tealium.tracked.get(tealium.tracked.size() - 1).equals("event user_logout"));
        assertNull(userKeys.get("user_uid"));
    }
}
