/*
 * Receives push messages through the RTIPushNotificationMessagingService callbacks and shows them
 * only when the follow preference, read once in the constructor, is enabled. Card and
 * Facebook-style pushes are handed to RTISdkFacebook with SplashActivity as the screen to open,
 * and invalid ones are only logged. Normal pushes are built here. The payload Bundle is copied
 * into an ACTION_VIEW intent for SplashActivity, with the link as its data URI when present, and
 * posted on the "tg5" channel under a random id.
 */
package it.obvara.tg5.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import it.obvara.tg5.R;
import it.obvara.tg5.activity.SplashActivity;
import it.obvara.tg5.preference.Preference;
import it.mediaset.rtisdk.RTISdk;
import it.mediaset.rtisdk.modules.facebook.RTISdkFacebook;
import it.mediaset.rtisdk.modules.pushnotification.services.RTIPushNotificationMessagingService;

import java.util.Random;

public class PushNotification extends RTIPushNotificationMessagingService
{
    private static final String TAG = "PushNotification";

	/**
	 * Read once at construction, so a later change to the preference does not reach an existing
	 * instance. When false, every receive callback below does nothing apart from the invalid-push
	 * log.
	 */
	private boolean notificaionEnabled = true;
	/**
	 * Odd multiplier for the notification id and request code; see the notify call below.
	 */
	private static final int PUSH_ID = 29;

	public PushNotification(Context aContext)
	{
		super();
		notificaionEnabled = Preference.getInstance(aContext).isPreLollipopFollowEnabled();
		// Registers the launcher icon with RTISdkFacebook; the normal-push path below also asks
		// RTISdkFacebook for its notification icon as the small icon.
		RTISdkFacebook.setNotificationIcon(R.mipmap.ic_launcher);
	}

	@Override
	public void onFacebookCardReceived(Bundle data)
	{
		if(notificaionEnabled)
		{
			RTISdkFacebook.showFacebookCard(data, SplashActivity.class);
		}
	}

	@Override
	public void onFacebookPushReceived(Bundle data)
	{
		if(notificaionEnabled)
		{
			RTISdkFacebook.showFacebookPush(data, SplashActivity.class);
		}
	}

	@Override
	public void onInvalidPushRecived()
	{
		Log.w(PushNotification.class.getSimpleName(), "Invalid push received");
	}

	@Override
	public void onNormalPushReceived(Bundle data)
	{
		if(notificaionEnabled)
		{
			// A null payload is dropped without any notification.
			if(data == null)
				return;

            try {
                    // While RTISdk reports a current activity, a push whose category is EDIZIONE
                    // is dropped; the isEmpty test keeps equals from running on a missing
                    // category. With no current activity the category is not checked at all.
                    if (RTISdk.getCurrentActivity() != null) {
                        if (!TextUtils.isEmpty(data.getString("category")) && data.getString("category").equals("EDIZIONE"))
                            return;
                    }

                    Random r = new Random();
                    // ID is any int, so two pushes hardly ever share an id; one that did would
                    // replace that notification and its pending intent's extras.
                    int ID = r.nextInt();

                    String linkUrl;
                    // putExtras copies every payload key into the intent, and is_notify marks the
                    // launch as coming from a notification.
                    Intent intent = new Intent(RTISdk.getContext(), SplashActivity.class).setAction(Intent.ACTION_VIEW).putExtras(data).putExtra("is_notify", true);
                    linkUrl = data.getString("link");
                    // Only a non-empty link becomes the intent's data URI; otherwise the intent
                    // carries no data.
                    if (!TextUtils.isEmpty(linkUrl))
                        intent.setData(Uri.parse(linkUrl));

                    intent.putExtra("e_t", data.getString("e_t"));
                    intent.putExtra("n_t", data.getString("n_t"));
                    intent.putExtra("n_st", data.getString("n_st"));
                    intent.putExtra("n_id", data.getString("n_id"));
                    intent.putExtra("a_n", data.getString("a_n"));

                    String title;
                    // A missing or empty titolo falls back to "TG5"; the title is upper-cased at
                    // build time, e.g. "Ultim'ora" is shown as "ULTIM'ORA".
                    if (TextUtils.isEmpty(data.getString("titolo")))
                        title = "TG5";
                    else
                        title = data.getString("titolo");

                    String descr;
                    // A missing descrizione gives an empty text line rather than a null one.
                    if (TextUtils.isEmpty(data.getString("descrizione")))
                        descr = "";
                    else
                        descr = data.getString("descrizione");

                    NotificationCompat.Builder mBuilder;
                    NotificationManager notificationManager = (NotificationManager) RTISdk.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                    // The importance only reaches the channel, which is created just on O and
                    // later, where the N check has always passed, so the channel is always HIGH.
                    int importance = NotificationManager.IMPORTANCE_MIN;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        importance = NotificationManager.IMPORTANCE_HIGH;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The id "tg5" must match the channel id passed to the builder below, or
                        // the notification would target a channel that was never created.
                        NotificationChannel channel = new NotificationChannel("tg5", "Canale Notifiche", importance);
                        channel.setDescription("Notifiche");
                        channel.enableLights(true);
                        channel.setShowBadge(true);
                        notificationManager.createNotificationChannel(channel);
                    }

                    mBuilder = new NotificationCompat.Builder(RTISdk.getContext(), "tg5")
                            .setSmallIcon(RTISdkFacebook.getNotificationIcon())
                            .setLargeIcon(BitmapFactory.decodeResource(RTISdk.getContext().getResources(), R.mipmap.ic_launcher))
                            .setContentTitle(title == null ? "TG5" : title.toUpperCase())
                            .setContentText(descr == null ? "" : descr)
                            .setAutoCancel(true);
                    // PUSH_ID * ID may overflow and wrap, but since 29 is odd, multiplying by it
                    // is one-to-one over all int values, so distinct random IDs still give
                    // distinct codes. The same value is the request code and the notification id,
                    // tying each PendingIntent to its notification.
                    mBuilder.setContentIntent(PendingIntent.getActivity(RTISdk.getContext(), PUSH_ID * ID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    notificationManager.notify(PUSH_ID * ID, mBuilder.build());
                }
                catch(Exception e){}

		}
	}
}
