/*
 * Checks the push registration flow, which runs on static state in PushRegistration and TaskQueue.
 * Each test swaps TaskQueue.secondary and resets the registration flags, then restores them
 * afterwards, because these statics outlive a single test. One test shows that a missing Android
 * id queues nothing. The other points the base URL at a local StandInServer, lets the main looper
 * run until a registration request arrives, and checks its query parameters.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.provider.Settings;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servers.StandInServer;
import tasks.TaskQueue;

/** The device registers with the push server once the messaging token arrives. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private RequestQueue previousQueue;

    @Before
    public void setUp() {
        previousQueue = TaskQueue.secondary;
        Network network = request -> {
            throw new AssertionError("the test queue is never started");
        };
        // Not started: requests stay queued and nothing reaches the network.
        TaskQueue.secondary = new RequestQueue(new NoCache(), network);
        // The static flags are cleared so each test starts unregistered and with no token.
        PushRegistration.registered = false;
        PushRegistration.token = null;
    }

    @After
    public void tearDown() {
        TaskQueue.secondary = previousQueue;
        PushRegistration.registered = false;
        PushRegistration.context = null;
    }

    @Test
    public void withoutAnAndroidIdNothingIsRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        PushRegistration.context = app;

        PushRegistration.INSTANCE.initialize();
        ShadowLooper.idleMainLooper();

        assertFalse(PushRegistration.registered);
        List<Request<?>> queued = new ArrayList<>();
        // cancelAll with a filter visits every queued request, here just to collect them. An empty
        // list means no registration was queued.
        TaskQueue.secondary.cancelAll(request -> queued.add(request));
        assertTrue(queued.isEmpty());
    }

    @Test(timeout = 30000)
    public void initializeSendsOneRegistrationWithTheTokenAndItsCodeToTheServerSet() throws Exception {
        // The server data comes from the test resources folder servers/app.
        Path data = Paths.get(getClass().getResource("/servers/app").toURI());
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        PushRegistration.context = app;
        TaskQueue.context = app;
        try (StandInServer server = StandInServer.start(data)) {
            System.setProperty(PushRegistration.BASE_URL_PROPERTY, server.baseUrl());
            // A working queue replaces the inert one from setUp, so requests now reach the server.
            TaskQueue.secondary = TaskQueue.createSecondary();

            PushRegistration.INSTANCE.initialize();
            // Idling the main looper runs the work posted to it between polls. The 30 s test
            // timeout ends the loop if no request ever arrives.
            while (server.requests.isEmpty()) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            String request = server.requests.get(0);
            assertTrue(request, request.startsWith("POST /MDG/mdg/main/authorization/add?"));
            // The logged request is the method followed by the path and query. The method is cut
            // off, and server.url makes the rest absolute so Uri can read the query.
            Uri url = Uri.parse(server.url(request.substring("POST ".length())));
            assertNotNull(PushRegistration.token);
            assertEquals(PushRegistration.token, url.getQueryParameter("token"));
            assertEquals("device-2", url.getQueryParameter("uid"));
            assertEquals("Android", url.getQueryParameter("os"));
            // By md5's ordering, the code hashes uid, token and package name in that order,
            // followed by the first argument.
            assertEquals(Md5Utils.md5("YOUR_SECRET_KEY", "device-2", PushRegistration.token, "com.example.app"),
                    url.getQueryParameter("code"));
            assertFalse("the model is sent without spaces", url.getQueryParameter("model").contains(" "));
        } finally {
            // The property and the queue are global, so they are reset even when an assertion
            // fails.
            System.clearProperty(PushRegistration.BASE_URL_PROPERTY);
            TaskQueue.secondary.stop();
        }
    }
}
