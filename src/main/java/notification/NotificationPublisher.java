/*
 * Turns an incoming data Bundle into a system notification that opens SplashActivity when tapped.
 * The constructor loads an on/off preference and sets the shared static icon. encodeBundleValue
 * then checks that flag, skips edition messages while the app is in the foreground, builds the
 * launch Intent from the bundle, creates the channel on Android 8.0 and later, and posts under a
 * random id. Any exception thrown inside is swallowed, so a failure simply posts nothing.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import context.AppContextHolder;

import app.codec.AbstractTaggedEncoder;

import it.obvara.tg5.activity.SplashActivity;
import it.mediaset.tg5.android.R;

import java.util.Random;

import prefs.Preferences2;

/**
 * Gestore di notifiche.
 */
public final class NotificationPublisher extends AbstractTaggedEncoder {
	/**
	 * Starts true, but the constructor overwrites it from preferences.
	 */
	public boolean enabled = true;

	/**
	 * The notifications' small icon, set by the constructor.
	 */
	public static int icon;
	
    /**
     * Costruttore.
     */
    public NotificationPublisher(final Context context) {
		// A missing preference key counts as enabled; when it reads false, encodeBundleValue
		// returns without posting anything.
		enabled = Preferences2.getInstance(context).getPreferences().getBoolean("PRE_LOLLIPOP_FOLLOW_ENABLED", true);
		// Static, so every new instance writes the same value into one slot shared by all
		// instances.
		icon = R.mipmap.ic_launcher;
    }
	
    /**
     * Pubblica una notifica.
     * @param bundle Oggetto contenente i dati per la pubblicazione della notifica.
     */
    @Override
    public final void encodeBundleValue(final Bundle bundle) {
		
		if (enabled) {
			// Any exception from here on, including a null context or a bad link URI, is caught
			// and ignored, and no notification appears.
			try {
				// The isEmpty check keeps equals from running on a null category; only category
				// EDIZIONE arriving while the foreground holder is set is dropped.
				if (AppContextHolder.foreground != null && !TextUtils.isEmpty(bundle.getString("category")) && bundle.getString("category").equals("EDIZIONE"))
					return;
				// Draws any int, so requestCode spreads over the whole int range; a clash, which
				// would replace an earlier notification and its pending intent, is very unlikely.
				int requestCode_ = new Random().nextInt();
				// Integer multiplication wraps on overflow, e.g. 100000000 * 29 = 2900000000 wraps
				// to -1394967296. The result is both the PendingIntent request code and the
				// notification id.
				int requestCode = (requestCode_ * 29);
				// Carries every bundle extra plus is_notify=true, so SplashActivity can tell it
				// was opened from a notification.
				Intent notificationIntent = new Intent(
					AppContextHolder.context,
					SplashActivity.class
				)
					.setAction(Intent.ACTION_VIEW)
					.putExtras(bundle)
					.putExtra("is_notify", true);
				
				String link = bundle.getString("link");
				// A non-empty link becomes the Intent's data URI; without one the Intent carries
				// extras only.
				if (!TextUtils.isEmpty(link)) { notificationIntent.setData(Uri.parse(link)); }
				
				// Each key is read as a String, so a missing or non-String value is put as a null
				// extra.
				notificationIntent.putExtra("e_t", bundle.getString("e_t"));
				notificationIntent.putExtra("n_t", bundle.getString("n_t"));
				notificationIntent.putExtra("n_st", bundle.getString("n_st"));
				notificationIntent.putExtra("n_id", bundle.getString("n_id"));
				notificationIntent.putExtra("a_n", bundle.getString("a_n"));
				// An empty or missing titolo falls back to the default title, and description
				// falls back to an empty string.
				final String title = TextUtils.isEmpty(bundle.getString("titolo")) ? "TG5" : bundle.getString("titolo");
				final String description = TextUtils.isEmpty(bundle.getString("descrizione")) ? "" : bundle.getString("descrizione");
				final NotificationManager notificationManager = (NotificationManager)AppContextHolder.context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Notification channels exist only from API 26. The channel id here must match the
				// id passed to the builder below, or the notification is not shown on those
				// versions.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					BitmapOptionsHelper.noOp();
					// crea il canale
                    final NotificationChannel channel = new NotificationChannel("tg5", "TG5", NotificationManager.IMPORTANCE_DEFAULT);
					ChannelConfig.setChannelDescription(channel);
					channel.enableLights(true);
					channel.setShowBadge(true);
					// Creating a channel that already exists with the same id does not duplicate
					// it, so calling this on every notification is harmless.
					notificationManager.createNotificationChannel(channel);
				}
                // creo la notifica
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.context, "tg5");
				builder.setSmallIcon(icon);
				// The launcher bitmap is decoded from resources again on every notification.
				builder.setLargeIcon(BitmapFactory.decodeResource(AppContextHolder.context.getResources(), R.mipmap.ic_launcher));
				// The title is upper-cased with the default locale, e.g. "ultima ora" becomes
				// "ULTIMA ORA".
				builder.setContentTitle(title != null ? title.toUpperCase() : "TG5");
				builder.setContentText(description != null ? description : "");
				// chiusura automatica al tocco
				builder.setAutoCancel(true);
				// FLAG_IMMUTABLE is required for apps targeting API 31 and later.
				// FLAG_UPDATE_CURRENT replaces the extras of any existing matching PendingIntent
				// with the same request code.
				builder.setContentIntent(PendingIntent.getActivity(
						AppContextHolder.context,
						requestCode,
						notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
				));
                // Reusing an id that is already shown would replace that notification rather than
                // add a second one.
                notificationManager.notify(requestCode, builder.build());
            } catch (Exception ignore) {}
		}
    }
}
