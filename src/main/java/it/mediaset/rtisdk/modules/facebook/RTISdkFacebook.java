/*
 * Presents Facebook push data through NotificationsManager. showFacebookCard tries a card over the
 * activity that RTISdk reports as resumed, and otherwise falls back to showFacebookPush, which
 * posts a notification whose intent opens the given activity class. Both read RTISdk state, so
 * RTISdk.init must have run first.
 */
package it.mediaset.rtisdk.modules.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.notifications.NotificationsManager;

import it.mediaset.rtisdk.RTISdk;

/**
 * Shows the Facebook pushes: a card over the activity in the foreground, else (and for plain
 * Facebook pushes) a notification that opens the given activity.
 */
public final class RTISdkFacebook {
    private static final int CARD_REQUEST_CODE = 0xFB;
    private static int notificationIcon;

    private RTISdkFacebook() {
    }

    public static void setNotificationIcon(int icon) {
        notificationIcon = icon;
    }

    public static int getNotificationIcon() {
        return notificationIcon;
    }

    public static void showFacebookCard(Bundle data, Class<? extends Activity> activityClass) {
        Activity current = RTISdk.getCurrentActivity();
        // Falls back to the notification both when no activity is resumed and when presentCard
        // returns false.
        if (current != null && NotificationsManager.presentCard(current, CARD_REQUEST_CODE, data)) {
            return;
        }
        showFacebookPush(data, activityClass);
    }

    public static void showFacebookPush(Bundle data, Class<? extends Activity> activityClass) {
        Context context = RTISdk.getContext();
        NotificationsManager.presentNotification(context, data, new Intent(context, activityClass));
    }
}
