// Stand-in for the Facebook in-app notifications SDK's NotificationsManager
// (com.facebook.notifications, not served): push cards are not drawn; the card's alert is posted
// as a plain notification that opens the launcher intent.
package com.facebook.notifications;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationsManager {
    private static final String CHANNEL = "fb_push_card";

    private NotificationsManager() {
    }

    /**
     * Cards are not drawn here, so nothing is presented.
     */
    public static boolean presentCard(Activity activity, int requestCode, Bundle notificationBundle) {
        return false;
    }

    public static void presentNotification(Context context, Bundle notificationBundle, Intent launcherIntent) {
        String card = notificationBundle.getString("fb_push_card");
        JSONObject alert;
        try {
            JSONObject parsed = card == null ? null : new JSONObject(card).optJSONObject("alert");
            alert = parsed != null ? parsed : new JSONObject();
        } catch (JSONException e) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Cards", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = card.hashCode();
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, launcherIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        android.app.Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new android.app.Notification.Builder(context, CHANNEL)
                : new android.app.Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(alert.optString("title"))
                .setContentText(alert.optString("body"))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(id, builder.build());
    }
}
