/*
 * Routes a received push Bundle to one of four abstract handlers that a subclass supplies,
 * according to which keys the data holds.
 */
package it.mediaset.rtisdk.modules.pushnotification.services;

import android.os.Bundle;

/**
 * Sorts the pushes of the older SDK: Facebook cards, other Facebook pushes and the app's own
 * pushes each go to their handler; a push without data is invalid.
 */
public abstract class RTIPushNotificationMessagingService {

    public void onMessageReceived(Bundle data) {
        if (data == null || data.isEmpty()) {
            onInvalidPushRecived();
        } else if (data.containsKey("fb_push_card")) {
            onFacebookCardReceived(data);
        } else if (data.containsKey("fb_push_payload")) {
            onFacebookPushReceived(data);
        } else {
            onNormalPushReceived(data);
        }
    }

    public abstract void onInvalidPushRecived();

    public abstract void onNormalPushReceived(Bundle data);

    public abstract void onFacebookCardReceived(Bundle data);

    public abstract void onFacebookPushReceived(Bundle data);
}
