/*
 * Handles incoming Firebase Cloud Messaging data messages: onMessageReceived copies the data map
 * into a Bundle and routes it by key. A message with fb_push_card either opens an in-app card over
 * the foreground activity or runs a CardNotificationTask with a SplashActivity launch intent. A
 * message with fb_push_payload or data is posted as a system notification through
 * showNotification, and any other non-empty message goes to the static listener's
 * encodeBundleValue. The first two routes run only when listener is set and its enabled flag, read
 * through a NotificationPublisher cast, is true; otherwise the message is dropped.
 */
package it.obvara.tg5.service;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import assets.CardAssetManager;

import callback.CardCallback;

import card.CardConfig;

import app.codec.AbstractTaggedEncoder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import context.ActivityContext;

import app.media.bridge.EventAdapter;

import inapp.CardNotificationTask;
import inapp.InAppCardManager;

import it.mediaset.tg5.android.R;

import it.obvara.tg5.activity.SplashActivity;

import java.util.Map;
import java.util.Random;

import notification.NotificationPublisher;

import org.json.JSONException;
import org.json.JSONObject;

import context.AppContextHolder;

public class RTIMessagingService extends FirebaseMessagingService {
    /**
     * Shared by every service instance and assigned from outside this class; while it is null,
     * every message is dropped.
     */
    public static AbstractTaggedEncoder listener;

    // onMessageReceived
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Each data entry becomes a String extra, so the later branches and the launch intents see
        // the message keys unchanged.
        Map<String, String> hashMap = remoteMessage.getData();
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        // A message with no data entries skips every branch and is ignored.
        if (bundle.keySet().size() > 0) {
            CardConfig fb_RTI = InAppCardManager.config;
            if (bundle.containsKey("fb_push_card")) {
                AbstractTaggedEncoder rti_listener = listener;
                if (rti_listener != null && ((NotificationPublisher) rti_listener).enabled) {
                    // The card is shown in-app only when both the holder's foreground marker and
                    // its current activity are non-null; if either is null, the background path
                    // below runs instead.
                    Context foregroundActivity = AppContextHolder.currentActivity;
                    boolean isForeground = AppContextHolder.foreground != null;
                    if (bundle.containsKey("fb_push_card")) {
                        if (isForeground && foregroundActivity != null) {
                            String.format("In app notification. \n%s 's is foreground and showing card.", foregroundActivity);
                            // A foreground context that is not an Activity cannot start the card
                            // screen, so in that case the message is dropped.
                            if (foregroundActivity instanceof Activity) {
                                Activity activity = (Activity) foregroundActivity;
                                // Malformed payload or card JSON ends in the empty catch, so the
                                // card is silently skipped.
                                try {
                                    if (bundle.containsKey("fb_push_card")) {
                                        String payload = bundle.getString("fb_push_payload");
                                        // The payload is optional and becomes null when absent,
                                        // while the card JSON is required.
                                        JSONObject payloadJson = payload == null ? null : new JSONObject(payload);
                                        String card = bundle.getString("fb_push_card");
                                        // This IllegalArgumentException is not caught by the
                                        // JSONException handler and propagates out of
                                        // onMessageReceived.
                                        if (card == null) throw new IllegalArgumentException("fb_push_card");
                                        JSONObject cardJson = new JSONObject(card);
                                        CardAssetManager assetManager = new CardAssetManager(InAppCardManager.assetSource);
                                        // A manager may have its context assigned only once; this
                                        // check enforces that before the activity is attached.
                                        if (assetManager.context != null) {
                                            throw new UnsupportedOperationException("Can only call setContext() once on an AssetManager!");
                                        }
                                        assetManager.context = new ActivityContext(activity);
                                        // When buildCardIntent returns null, no card is shown.
                                        Intent intent = InAppCardManager.buildCardIntent(activity, payloadJson, cardJson, assetManager, new CardCallback(0));
                                        if (intent != null) {
                                            // The activity receives request code 51789 back in
                                            // onActivityResult for this card.
                                            activity.startActivityForResult(intent, 51789);
                                        }
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        } else {
                            // On the background path, the launch intent targets SplashActivity and
                            // carries every push extra for the task to use.
                            Intent launchIntent = new Intent(this, SplashActivity.class).putExtras(bundle);
                            EventAdapter event_adapter = new EventAdapter(8);
                            try {
                                String callback_name = bundle.getString("fb_push_card");
                                // A card without an alert object gets an empty JSONObject, so the
                                // task always receives a non-null alert.
                                JSONObject alert_obj = (new JSONObject(callback_name)).optJSONObject("alert");
                                JSONObject alert = alert_obj != null ? alert_obj : new JSONObject();
                                // The card string's hash is passed as the code, so identical card
                                // text always yields the same value; a null string maps to 0.
                                int hasCode = callback_name == null ? 0 : callback_name.hashCode();

                                // runs the notification task and waits for it to finish
                                Thread thread = new Thread(new CardNotificationTask(bundle, launchIntent, alert, hasCode, event_adapter));
                                // join blocks this call until the task finishes, which is possible
                                // because onMessageReceived already runs off the main thread; an
                                // interrupt ends the wait early and is swallowed.
                                thread.start();
                                try {
                                    thread.join();
                                } catch (InterruptedException ignored) {
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            } else if (bundle.containsKey("fb_push_payload") || bundle.containsKey("data")) {
                // This local shadows the static field and holds the same value.
                AbstractTaggedEncoder listener = RTIMessagingService.listener;
                if (listener != null && ((NotificationPublisher) listener).enabled) {
                    // One random id serves both as the notification id and as the PendingIntent
                    // request code, so separate messages normally get separate notifications.
                    int notificationId = new Random().nextInt();
                    Intent notificationIntent = new Intent(this, SplashActivity.class).setAction("android.intent.action.VIEW").putExtras(bundle);
                    if (bundle.containsKey("fb_push_payload")) {
                        // Messages with fb_push_payload are flagged and given the campaign id; if
                        // the payload is not JSON or lacks a campaign, the catch skips the
                        // remaining puts, though the raw payload is still present through
                        // putExtras.
                        notificationIntent.putExtra("is_fb_push_notify", true);
                        try {
                            JSONObject fb_jsonObject = new JSONObject(bundle.getString("fb_push_payload"));
                            notificationIntent.putExtra("fb_campaing_id", fb_jsonObject.getString("campaign"));
                            notificationIntent.putExtra("fb_push_payload", bundle.getString("fb_push_payload"));
                        } catch (JSONException e) {
                        }
                    } else {
                        // Messages carrying only data are flagged with is_notify instead.
                        notificationIntent.putExtra("is_notify", true);
                    }
                    // These five keys are copied again explicitly; a key missing from the message
                    // is stored as a null extra.
                    notificationIntent.putExtra("e_t", bundle.getString("e_t"));
                    notificationIntent.putExtra("n_t", bundle.getString("n_t"));
                    notificationIntent.putExtra("n_st", bundle.getString("n_st"));
                    notificationIntent.putExtra("n_id", bundle.getString("n_id"));
                    notificationIntent.putExtra("a_n", bundle.getString("a_n"));
                    // Title falls back to contentTitle, and body to message, when the primary key
                    // is null or empty; for example, title "" with contentTitle "Live" gives
                    // "Live".
                    boolean isTitleEmpty = TextUtils.isEmpty(bundle.getString("title"));
                    String title = isTitleEmpty ? bundle.getString("contentTitle") : bundle.getString("title");
                    boolean isBodyEmpty = TextUtils.isEmpty(bundle.getString("body"));
                    String body = isBodyEmpty ? bundle.getString("message") : bundle.getString("body");
                    // A data JSON overrides both fields, but getString throws on a missing key, so
                    // data {"title":"A"} sets title to A and leaves body at its fallback.
                    if (bundle.containsKey("data")) {
                        try {
                            JSONObject dataJson = new JSONObject(bundle.getString("data"));
                            title = dataJson.getString("title");
                            body = dataJson.getString("body");
                        } catch (JSONException e) {
                            e.toString();
                        }
                    }

                    showNotification(notificationId, title, body, notificationIntent);
                }
            } else {
                // Messages with none of the handled keys go straight to the listener, without the
                // enabled check the other branches apply.
                AbstractTaggedEncoder rti_not_listener = listener;
                if (rti_not_listener != null) {
                    rti_not_listener.encodeBundleValue(bundle);
                }
            }

        }
    }

    /**
     * Posts the notification of a payload message on the "tg5" channel; a tap opens the intent.
     */
    private void showNotification(int notificationId, String title, String body, Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating the tg5 channel again on later calls keeps
        // a single channel rather than adding duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel("tg5", "TG5", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_UPDATE_CURRENT replaces the extras of a pending intent with the same request code,
        // and FLAG_IMMUTABLE is required when targeting Android 12 and above.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "tg5")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Posting again with an existing id replaces that notification.
        manager.notify(notificationId, builder.build());
    }
}
