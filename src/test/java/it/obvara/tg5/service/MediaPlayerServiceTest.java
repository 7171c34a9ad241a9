/*
 * Tests MediaPlayerService under Robolectric with StartApp as the application. The stream URL is
 * set in RTIConfig's shared configuration, and the shadow media player is taught that URL so the
 * service can play it. A receiver on the local broadcast manager records the message of each
 * service event. The service is then started with a play command and later a close command on the
 * same controller. Each step is checked against the posted notification, the foreground state and
 * the sequence of event messages.
 */
package it.obvara.tg5.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import it.mediaset.rtisdk.modules.config.RTIConfig;
import it.obvara.tg5.application.StartApp;

/** The older live audio service plays the configured stream in the foreground with its notification, and stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class MediaPlayerServiceTest {

    @After
    public void clearConfig() {
        // RTIConfig.configuration is a static map, so the stream URL would otherwise stay set for
        // later tests in the same process.
        RTIConfig.configuration.clear();
    }

    @Test
    public void playPostsTheNotificationAndCloseRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The stream URL points at the app's test server; the shadow player never fetches it.
        String url = StartApp.server.url("/audio/live.wav");
        RTIConfig.configuration.put("app.audioLive.url", url);
        // Robolectric's shadow player only accepts a data source it has media info for; 1000 is
        // the duration in milliseconds and 0 the preparation delay, so preparing completes at
        // once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<String> messages = new ArrayList<>();
        // Messages are kept in arrival order so each check can compare the whole sequence, not
        // just the latest event.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra(MediaPlayerService.MEDIAPLAYER_SERVICE_MESSAGE));
            }
        }, new IntentFilter(MediaPlayerService.MEDIAPLAYER_SERVICE_EVENT));

        // Create, then one start command with flags 0 and start id 1, as the system would deliver
        // the play intent.
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class,
                new Intent(MediaPlayerService.ACTION_PLAY)).create().startCommand(0, 1);
        // Runs work posted to the main looper, including local broadcasts, which the manager
        // delivers through a main-thread handler rather than inline.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(MediaPlayerService.NOTIFICATION_ID);
        assertEquals("TG5 diretta audio", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // Three notification actions are expected; the first one's PendingIntent is checked below.
        assertEquals(3, notification.actions.length);
        // Android 12 and later refuse a service PendingIntent that is neither mutable nor immutable.
        assertTrue(notification.actions[0].actionIntent.isImmutable());
        // The posted notification is the very object the service passed when it went to the
        // foreground.
        assertSame(notification, shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(List.of(MediaPlayerService.ACTION_PLAY), messages);

        // Same service instance with a new intent and start id 2, as a second command from a
        // notification action would arrive.
        service.withIntent(new Intent(MediaPlayerService.ACTION_CLOSE)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(MediaPlayerService.ACTION_PLAY, MediaPlayerService.ACTION_CLOSE), messages);
        // After close the notification with that id is no longer posted.
        assertEquals(null, shadowOf(manager).getNotification(MediaPlayerService.NOTIFICATION_ID));
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        // Close also clears the static flag the service keeps for the widget.
        assertFalse(MediaPlayerService.isRunningOnWidget);
    }
}
