package it.mediaset.lab.analytics.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.util.Pair;

import com.comscore.Analytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tealium.library.Tealium;

import app.config.RemoteConfigRepository;
import app.media.DispatchAdapter;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.obvara.tg5.config.model.kit.AnalyticsKitConfig;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servers.StandInServer;

/** Job 24: the analytics kit, set up from its remote config as App does, hands views and events to its trackers. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsKitJobTest {

    @After
    public void tearDown() {
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        RemoteConfigRepository.instance = null;
    }

    @Test(timeout = 60000)
    public void trackViewAndEventReachTheConfiguredTrackers() throws Exception {
        Path data = Paths.get(getClass().getResource("/servers/app").toURI());
        try (StandInServer server = StandInServer.start(data)) {
            System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/remoteconfig.json"));
            RemoteConfigRepository.instance = null;
            Single config = RemoteConfigRepository.getInstance()
                    .fetchValue(AnalyticsKitConfig.class, "rtiLabAnalyticsKit").map(new DispatchAdapter(1));
            Application app = RuntimeEnvironment.getApplication();
            new RtiLabSdk(app, new Pair(RTILabAnalyticsKit.class, config));
            RTILabAnalyticsKit kit = RTILabAnalyticsKit.getInstance();
            TestObserver<Void> ready = kit.ready().test();
            while (ready.completions() == 0 && ready.errorCount() == 0) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            ready.assertComplete();

            kit.trackView("home", Collections.singletonMap("section", "home"));
            kit.trackEvent("share", null);
            kit.trackError("playback", null);

            // Errors go to Tealium as events named "error-" and the error.
            assertEquals(Arrays.asList("view home", "event share", "event error-playback"), Tealium.getInstance("instance").tracked);
            assertNotNull(Analytics.getConfiguration().getPublisherConfiguration("0000000"));
        }
    }
}
