package it.mediaset.lab.login.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.gigya.android.sdk.Gigya;
import it.mediaset.lab.ovp.kit.OvpKitJobTest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.config.RemoteConfigRepository;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkStateHolder;
import it.mediaset.lab.sdk.model.SdkResult;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servers.StandInServer;

/**
 * Sign-in, the kit's side: the login kit, set up as App does, starts signed out and signs in a registered account,
 * which it knows when the SDK publishes the signed-in state.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginKitJobTest {

    @After
    public void tearDown() {
        // Signs out and drops the repository and its URL, so no account or cached config carries
        // into the next test.
        Gigya.getInstance().logout();
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        RemoteConfigRepository.instance = null;
    }

    /**
     * Polls until the observer completes, fails or holds at least `values` values. Each round
     * idles the main looper, where the kit posts its callbacks. The loop has no limit of its own
     * and relies on the test timeout.
     */
    private static void idle(TestObserver<?> observer, int values) throws InterruptedException {
        while (observer.completions() == 0 && observer.errorCount() == 0 && observer.valueCount() < values) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test(timeout = 60000)
    public void startsSignedOutAndSignsInTheRegisteredAccount() throws Exception {
        Path data = Paths.get(getClass().getResource("/servers/app").toURI());
        try (StandInServer server = StandInServer.start(data)) {
            OvpKitJobTest.setUpKits(server);
            // As the app's login flow does from its start, before the kit is set up: each signed-in
            // state the SDK publishes asks the kit whether the user's registration is pending.
            TestObserver<Boolean> pending = ((Observable<SdkResult>) SdkStateHolder.observeUserEvents())
                    .filter(state -> state.status() == SdkResult.AuthStatus.LOGGED_IN)
                    .concatMapSingle(state -> RTILabLoginKit.getInstance().isPendingRegistration())
                    .test();
            RTILabLoginKit kit = RTILabLoginKit.getInstance();
            TestObserver<Void> ready = kit.ready().test();
            idle(ready, 1);
            ready.assertComplete();
            TestObserver<SdkResult> accounts = RtiLabSdk.getAppState().sdkModelSubject.test();
            idle(accounts, 1);
            // The first published state, before any login, is anonymous.
            assertEquals(SdkResult.AuthStatus.ANONYMOUS, accounts.values().get(0).status());

            // No account yet: the login screen set is left and the user stays signed out.
            TestObserver<DismissEvent> cancelled = kit.showLogin().test();
            idle(cancelled, 1);
            assertTrue(cancelled.values().get(0).cancelled());
            // The latest state, not the first, shows the cancel left the user signed out.
            assertEquals(SdkResult.AuthStatus.ANONYMOUS, accounts.values().get(accounts.valueCount() - 1).status());

            // The account is registered while the login screen set is open, which signs it in.
            TestObserver<DismissEvent> login = kit.showLogin().test();
            OvpKitJobTest.register("reader@example.org");
            // The registration's sign-in ends the screen set, so `login` gets its dismiss event.
            idle(login, 1);
            login.assertNoErrors();
            SdkResult signedIn = accounts.values().get(accounts.valueCount() - 1);
            assertEquals(SdkResult.AuthStatus.LOGGED_IN, signedIn.status());
            assertEquals("reader@example.org", signedIn.user().email());
            // The kit knows its user by the time the SDK publishes the signed-in state.
            idle(pending, 1);
            pending.assertNoErrors();
            // The account was fully registered, so no registration is pending.
            pending.assertValue(false);
        }
    }
}
