/*
 * Calls RTIMessagingService.onMessageReceived with a push built from a data Bundle, then reads
 * what lands in the shadow NotificationManager. A posted push has its title upper-cased and its
 * description as text. Its content intent goes to SplashActivity, with the link as data and the
 * category as an extra. While an activity is resumed, an EDIZIONE push posts nothing and an
 * ULTIMA_ORA push still posts.
 */
package it.obvara.tg5.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import it.obvara.tg5.activity.SplashActivity;
import it.obvara.tg5.application.StartApp;

/** A received push posts a notification whose tap opens the splash with the push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class RTIMessagingServiceTest {

    /**
     * Every push carries the same title, description and link; only the category varies between
     * tests.
     */
    private static Bundle push(String category) {
        Bundle data = new Bundle();
        data.putString("titolo", "Edizione delle 20:00");
        data.putString("descrizione", "In onda ora");
        data.putString("link", "tg5://live");
        data.putString("category", category);
        return data;
    }

    private static List<Notification> posted() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow lists every notification currently posted, whatever its id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushPostsANotificationThatOpensTheSplashWithItsLink() {
        Robolectric.setupService(RTIMessagingService.class).onMessageReceived(new RemoteMessage(push("EDIZIONE")));

        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals("EDIZIONE DELLE 20:00", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("In onda ora", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // getSavedIntent returns the Intent the PendingIntent was created with, so its target and
        // extras can be checked.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.parse("tg5://live"), open.getData());
        assertEquals("EDIZIONE", open.getStringExtra("category"));
    }

    @Test
    public void editionPushIsDroppedWhileTheAppIsInTheForeground() {
        // setup drives the activity to resumed, which is what puts the app in the foreground here.
        Robolectric.buildActivity(ComponentActivity.class).setup();
        RTIMessagingService service = Robolectric.setupService(RTIMessagingService.class);

        service.onMessageReceived(new RemoteMessage(push("EDIZIONE")));
        assertEquals(0, posted().size());
        service.onMessageReceived(new RemoteMessage(push("ULTIMA_ORA")));
        assertEquals(1, posted().size());
    }
}
