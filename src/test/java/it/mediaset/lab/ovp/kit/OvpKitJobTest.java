package it.mediaset.lab.ovp.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.util.Pair;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.config.RemoteConfigRepository;
import app.media.CallbackAdapter;
import app.reactive.SwitchedCallback;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.sdk.AuthException;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkContentProvider;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;
import it.obvara.tg5.config.model.kit.AuthConfig;
import it.obvara.tg5.config.model.kit.EndpointConfig;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servers.StandInServer;

/**
 * Job 28: the OVP kit, set up with the login kit from their remote configs as App does, takes an
 * anonymous token from the API gateway stand-in and answers a playback check with it; the user
 * lists wait for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class OvpKitJobTest {

    @After
    public void tearDown() {
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        RemoteConfigRepository.instance = null;
    }

    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        while (observer.completions() == 0 && observer.errorCount() == 0 && observer.valueCount() == 0) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return observer;
    }

    @Test(timeout = 60000)
    public void anonymousTokenAnswersThePlaybackCheckAndUserListsNeedAUser() throws Exception {
        Path data = Paths.get(getClass().getResource("/servers/app").toURI());
        try (StandInServer server = StandInServer.start(data)) {
            System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/remoteconfig.json"));
            RemoteConfigRepository.instance = null;
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            Robolectric.setupContentProvider(SdkContentProvider.class, "it.mediaset.tg5.android.rti.lab.sdk.provider");
            Single loginConfig = RemoteConfigRepository.getInstance()
                    .fetchValue(AuthConfig.class, "rtiLabLoginKit").map(new CallbackAdapter(0));
            Single config = RemoteConfigRepository.getInstance()
                    .fetchValue(EndpointConfig.class, "rtiLabOvpKit").map(new SwitchedCallback(1));
            new RtiLabSdk(RuntimeEnvironment.getApplication(),
                    new Pair(RTILabLoginKit.class, loginConfig), new Pair(RTILabOVPKit.class, config));
            RTILabOVPKit kit = RTILabOVPKit.getInstance();
            await(kit.ready().test()).assertComplete();

            TestObserver<RTILabPlaybackInfo> check = await(kit.playbackCheck("VOD", "F0001", null, "SS", "Streaming", null, null).test());

            check.assertNoErrors();
            assertEquals(server.url("/media/F0001.mpd"), check.values().get(0).mediaSelector().get("url"));
            assertTrue(server.requests.toString(), server.requests.contains("POST /api/idm/anonymous/login/v2.0"));
            assertTrue(server.requests.toString(), server.requests.contains("POST /api/playback/check/v2.0?sid=sid-anon"));

            TestObserver<List<Object>> watchlist = await(kit.<Object>getWatchlist(Object.class).test());
            assertTrue(String.valueOf(watchlist.errors()), watchlist.errors().get(0).getCause() instanceof AuthException);
            assertFalse(server.requests.toString().contains("watchlist"));
        }
    }
}
