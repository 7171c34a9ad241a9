/*
 * Points the remote config client at a local server that serves data from the test resources. It
 * fetches and activates the values, then reads them through ValueReader. One value is parsed into
 * an EndpointsConfig, and one key is absent.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.Gson;

import model.EndpointsConfig;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.StandInServer;

/** The start reads its kit configs from the remote config, fetched from its server. */
@RunWith(RobolectricTestRunner.class)
public class ValueReaderTest {

    @Test(timeout = 30000)
    public void readsTheActivatedValueAndAnEmptyOneForAMissingKey() throws Exception {
        Path data = Paths.get(getClass().getResource("/servers/app").toURI());
        try (StandInServer server = StandInServer.start(data)) {
            // Set before the fetch so the client asks the local server; the finally block clears
            // it so later tests go back to the default.
            System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, server.url("/remoteconfig.json"));
            Task<Boolean> fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate();
            // Polls the task every 10 ms on the test thread; the 30-second test timeout stops it
            // if the fetch never completes.
            while (!fetch.isComplete()) {
                Thread.sleep(10);
            }
            assertTrue(fetch.isSuccessful());

            FirebaseRemoteConfigValue endpoints = (FirebaseRemoteConfigValue) new ValueReader("endpoints", 0).call();
            EndpointsConfig config = new Gson().fromJson(endpoints.asString(), EndpointsConfig.class);
            // The served endpoint is expected to point back at the same local server.
            assertEquals(server.url("/feeds/home.json"), config.endpointUrl);
            FirebaseRemoteConfigValue missing = (FirebaseRemoteConfigValue) new ValueReader("noSuchKey", 0).call();
            // An absent key reads as an empty string rather than throwing.
            assertEquals("", missing.asString());
        } finally {
            System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY);
        }
    }
}
