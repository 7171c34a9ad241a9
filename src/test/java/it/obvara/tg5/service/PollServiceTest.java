/*
 * Runs PollService once per test against a resource on the app's test server named in RTIConfig,
 * and catches the local broadcast it sends with the newdataEdition action. With an on-air answer,
 * the broadcast carries the LiveItem, the stored polling id becomes the answer's, and the
 * already-notified flag reads false. With an empty answer the broadcast still comes, without the
 * item.
 */
package it.obvara.tg5.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import it.mediaset.rtisdk.modules.config.RTIConfig;
import it.obvara.tg5.application.StartApp;
import it.obvara.tg5.bean.section.live.LiveItem;
import it.obvara.tg5.preference.Preference;

/** The older poll service asks the configured resource what is on air and broadcasts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class PollServiceTest {

    @After
    public void clearConfig() {
        // The static config would otherwise carry the resource into the next test.
        RTIConfig.configuration.clear();
    }

    @Test(timeout = 30000)
    public void aPollBroadcastsTheLiveAndANewIdClearsTheNotifiedFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RTIConfig.configuration.put("rti.polling.resource", StartApp.server.url("/polling/onair.json"));
        Preference preference = Preference.getInstance(app);
        // Stored state from an earlier edition, with an id that differs from the answer's, so the
        // assertions below show what the poll changed.
        preference.saveIdPolling("edizione-08-00");
        preference.saveOnAirInteract(true);
        List<LiveItem> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add((LiveItem) intent.getSerializableExtra("LIVE_VIDEO_RESULT"));
            }
        }, new IntentFilter("newdataEdition"));

        Robolectric.buildService(PollService.class, new Intent(Intent.ACTION_SYNC)).create().startCommand(0, 1);
        // The answer comes back from a request to the server, so the loop alternates idling the
        // main looper, where local broadcasts are delivered, with real sleeps. The 30 s test
        // timeout ends the loop if nothing is broadcast.
        while (results.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        assertEquals("edizione-13-00", results.get(0).getId());
        assertEquals("edizione-13-00", preference.getIdPolling());
        assertFalse(preference.isLiveAlreadyNotified());
    }

    @Test(timeout = 30000)
    public void anEmptyAnswerBroadcastsNoLive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RTIConfig.configuration.put("rti.polling.resource", StartApp.server.url("/polling/empty.json"));
        List<Intent> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("newdataEdition"));

        Robolectric.buildService(PollService.class, new Intent(Intent.ACTION_SYNC)).create().startCommand(0, 1);
        while (results.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        // getSerializableExtra gives null for an absent extra, which is how "no live" reaches the
        // receiver.
        assertNull(results.get(0).getSerializableExtra("LIVE_VIDEO_RESULT"));
    }
}
