package it.mediaset.lab.ovp.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.util.Pair;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.config.RemoteConfigRepository;
import app.media.CallbackAdapter;
import app.reactive.SwitchedCallback;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import it.mediaset.lab.login.kit.DismissEvent;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.sdk.AuthException;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkContentProvider;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;
import it.mediaset.lab.sdk.model.SdkResult;
import it.obvara.tg5.config.model.kit.AuthConfig;
import it.obvara.tg5.config.model.kit.EndpointConfig;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servers.StandInServer;

/**
 * The OVP kit, set up with the login kit from their remote configs as App does, takes an
 * anonymous token from the API gateway stand-in and answers a playback check with it; the user
 * lists wait for a signed-in user, whose sign-in brings the gateway's user token.
 */
@RunWith(RobolectricTestRunner.class)
public class OvpKitJobTest {

    @After
    public void tearDown() {
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        RemoteConfigRepository.instance = null;
    }

    /**
     * Returns on the first value, completion or error. This is enough for the single-result calls
     * checked here. It has no limit of its own and relies on the test timeout.
     */
    static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        while (observer.completions() == 0 && observer.errorCount() == 0 && observer.valueCount() == 0) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return observer;
    }

    /** The login and OVP kits set up from their remote configs as App does; the OVP kit once ready. */
    private static RTILabOVPKit startKits(StandInServer server) throws InterruptedException {
        setUpKits(server);
        RTILabOVPKit kit = RTILabOVPKit.getInstance();
        await(kit.ready().test()).assertComplete();
        return kit;
    }

    /** The login and OVP kits set up from the stand-in's remote configs as App does (the SDK's provider first). */
    public static void setUpKits(StandInServer server) {
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/remoteconfig.json"));
        // Drops a repository cached by an earlier test, so the next `getInstance` uses the URL
        // just set.
        RemoteConfigRepository.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The SDK's content provider is registered before the SDK is built.
        Robolectric.setupContentProvider(SdkContentProvider.class, "it.mediaset.tg5.android.rti.lab.sdk.provider");
        // Each kit's config is the remote value under its key, adapted for its kit. The raw
        // `Single` and `Pair` types match the SDK constructor's generic signature.
        Single loginConfig = RemoteConfigRepository.getInstance()
                .fetchValue(AuthConfig.class, "rtiLabLoginKit").map(new CallbackAdapter(0));
        Single config = RemoteConfigRepository.getInstance()
                .fetchValue(EndpointConfig.class, "rtiLabOvpKit").map(new SwitchedCallback(1));
        // The login kit is registered before the OVP kit.
        new RtiLabSdk(RuntimeEnvironment.getApplication(),
                new Pair(RTILabLoginKit.class, loginConfig), new Pair(RTILabOVPKit.class, config));
    }

    /** The stand-in's registration of an account, which signs it in. */
    public static void register(String loginId) {
        Map<String, Object> account = new HashMap<>();
        account.put("loginID", loginId);
        account.put("password", "secret");
        // Success needs no handling, because the sign-in is observed through the SDK state.
        Gigya.getInstance().send("accounts.register", account, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onSuccess(GigyaApiResponse response) {
            }

            @Override
            public void onError(GigyaError error) {
                throw new AssertionError(error.getLocalizedMessage());
            }
        });
    }

    /** The login kit's sign-in of a newly registered account, once the gateway's user token is in. */
    public static SdkResult signIn(String loginId) throws InterruptedException {
        // The login kit must be ready and the auth state must have its first value before the
        // screen set is opened.
        await(RTILabLoginKit.getInstance().ready().test()).assertComplete();
        await(RtiLabSdk.getInstance().authManager.stateSubject.test());
        // The account is registered while the login screen set is open, which signs it in.
        TestObserver<DismissEvent> login = RTILabLoginKit.getInstance().showLogin().test();
        register(loginId);
        await(login).assertNoErrors();

        // A signed-in state can be published before the gateway token arrives, so the filter waits
        // for one that carries a token.
        TestObserver<SdkResult> state = RtiLabSdk.getInstance().authManager.stateSubject
                .filter(result -> result.status() == SdkResult.AuthStatus.LOGGED_IN && result.token() != null).test();
        return await(state).values().get(0);
    }

    @Test(timeout = 60000)
    public void anonymousTokenAnswersThePlaybackCheckAndUserListsNeedAUser() throws Exception {
        Path data = Paths.get(OvpKitJobTest.class.getResource("/servers/app").toURI());
        try (StandInServer server = StandInServer.start(data)) {
            RTILabOVPKit kit = startKits(server);

            // With no user signed in, the check uses the anonymous token.
            TestObserver<RTILabPlaybackInfo> check = await(kit.playbackCheck("VOD", "F0001", null, "SS", "Streaming", null, null).test());

            check.assertNoErrors();
            assertEquals(server.url("/media/F0001.mpd"), check.values().get(0).mediaSelector().get("url"));
            // The anonymous login comes first, and its sid, sid-anon, goes on the playback check.
            assertTrue(server.requests.toString(), server.requests.contains("POST /api/idm/anonymous/login/v2.0"));
            assertTrue(server.requests.toString(), server.requests.contains("POST /api/playback/check/v2.0?sid=sid-anon"));

            TestObserver<List<Object>> watchlist = await(kit.<Object>getWatchlist(Object.class).test());
            // The user list fails with an `AuthException` cause before any request is sent, so the
            // server never sees a watchlist call.
            assertTrue(String.valueOf(watchlist.errors()), watchlist.errors().get(0).getCause() instanceof AuthException);
            assertFalse(server.requests.toString().contains("watchlist"));
        }
    }

    /** A registered account signed in through the login kit gets the gateway's user token, and the user lists take it. */
    @Test(timeout = 60000)
    public void signedInAccountGetsAUserTokenForTheUserLists() throws Exception {
        Path data = Paths.get(OvpKitJobTest.class.getResource("/servers/app").toURI());
        try (StandInServer server = StandInServer.start(data)) {
            RTILabOVPKit kit = startKits(server);
            // Sign-in exchanges the account for the gateway's user sid, which the user lists then
            // use.
            assertEquals("sid-user", signIn("viewer@example.org").token().tokenData().sid());
            assertTrue(server.requests.toString(), server.requests.contains("POST /api/idm/account/login/v2.0"));

            TestObserver<List<Object>> watchlist = await(kit.<Object>getWatchlist(Object.class).test());
            watchlist.assertNoErrors();
            assertEquals(1, watchlist.values().get(0).size());
            assertTrue(server.requests.toString(), server.requests.contains("GET /api/userlist/watchlist/v2.0?sid=sid-user&compact=false"));
        } finally {
            Gigya.getInstance().logout();
        }
    }

    /** A user still signed in when the kits start, with no gateway token stored, stays signed in and gets one. */
    @Test(timeout = 60000)
    public void userSignedInAtTheStartGetsAUserToken() throws Exception {
        Path data = Paths.get(OvpKitJobTest.class.getResource("/servers/app").toURI());
        try (StandInServer server = StandInServer.start(data)) {
            // Registering signs the account in before the kits exist, so they start with a
            // signed-in user and no gateway token.
            register("returning@example.org");
            RTILabOVPKit kit = startKits(server);

            await(kit.<Object>getWatchlist(Object.class).test()).assertNoErrors();
            // The user is still signed in after the kit fetched the missing token.
            assertEquals(SdkResult.AuthStatus.LOGGED_IN, RtiLabSdk.getInstance().authManager.stateSubject.getValue().status());
            assertTrue(server.requests.toString(), server.requests.contains("POST /api/idm/account/login/v2.0"));
        } finally {
            Gigya.getInstance().logout();
        }
    }

    /**
     * The gateway's playback check for a signed-in account with no subscription: free (AVOD)
     * content plays, subscription (SVOD) content is refused with the rights it needs, until the
     * account holds them.
     */
    @Test(timeout = 60000)
    public void signedInAccountWithoutSubscriptionIsRefusedSubscriptionContent() throws Exception {
        Path data = Paths.get(OvpKitJobTest.class.getResource("/servers/app").toURI());
        try (StandInServer server = StandInServer.start(data)) {
            RTILabOVPKit kit = startKits(server);
            signIn("nosubscription@example.org");

            TestObserver<RTILabPlaybackInfo> refused = await(kit.playbackCheck("VOD", "F310000000000102", null, "SS", "Streaming", null, null).test());
            // The refusal is an `AuthenticatedResult` error. It carries the gateway's code and the
            // rights the content needs.
            AuthenticatedResult refusal = (AuthenticatedResult) refused.errors().get(0);
            assertEquals("PL022", refusal.errorCode);
            assertEquals(List.of("SVOD"), refusal.errorMessages);
            assertTrue(server.requests.toString(), server.requests.contains("POST /api/playback/check/v2.0?sid=sid-user"));
            // Free content passes for the same user.
            await(kit.playbackCheck("VOD", "F310000000000101", null, "SS", "Streaming", null, null).test()).assertNoErrors();

            server.accountRights.add("SVOD");
            await(kit.playbackCheck("VOD", "F310000000000102", null, "SS", "Streaming", null, null).test()).assertNoErrors();
        } finally {
            Gigya.getInstance().logout();
        }
    }
}
