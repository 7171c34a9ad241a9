package inapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.notifications.NotificationsManager;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook in-app notifications SDK's background card notification task (not
 * served), under the name the push service uses: the card's alert is posted as a plain notification
 * that opens the launch intent (as NotificationsManager.presentNotification does), in the running
 * application's context (the one ActivityThread.currentApplication gives, as the SDK reads it).
 * Nothing is posted while no application runs.
 */
public final class CardNotificationTask implements Runnable {
    public final Bundle bundle;
    public final Intent launchIntent;
    public final JSONObject alert;
    public final int code;
    public final Object extender;

    public CardNotificationTask(Bundle bundle, Intent launchIntent, JSONObject alert, int code, Object extender) {
        this.bundle = bundle;
        this.launchIntent = launchIntent;
        this.alert = alert;
        this.code = code;
        this.extender = extender;
    }

    @Override
    public void run() {
        Context context = currentApplication();
        if (context != null) {
            NotificationsManager.presentNotification(context, bundle, launchIntent);
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
