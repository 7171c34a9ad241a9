/*
 * Runs a foreground service that shows a playback notification on the "rti_radio_channel" channel,
 * with pause, stop and dismiss actions. Each action is a PendingIntent aimed back at this service
 * with an action string, which onStartCommand switches on. The builder is kept in a field so
 * updateNotification can rebuild it under the same id 777 used by startForeground. That replaces
 * the foreground notification instead of adding another.
 */
package it.mediaset.lab.core.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import player.EmptySerializable;
import player.PlayerPlaceholder;

import tv.freewheel.ad.R;

public class PlayerService extends Service {

	public static final int DEFAULT_REQUEST_CODE = 0;
	public EmptySerializable serviceInfo;
	public NotificationCompat.Builder notificationBuilder;
	public PendingIntent playPauseIntent;

	/**
	 * Needs onCreate to have created notificationBuilder, so changes made to the builder after
	 * that point show up on rebuild.
	 */
	public final void updateNotification() {

		//..:: Update notification
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(777, notificationBuilder.build());
	}

	/** The name the audience SDK's player step refreshes the notification under. */
	public final void refreshNotification() {
		updateNotification();
	}

	/**
	 * Returning null means clients cannot bind; the service runs only through start intents.
	 */
	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();

		// Notification channel setup
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			String name = getString(R.string.app_name);

			NotificationManager notificationManager
					= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// Channels exist only from API 26 on, and this one is created only when missing.
			// IMPORTANCE_LOW keeps it silent, and the badge is turned off.
			if (notificationManager != null && notificationManager.getNotificationChannel("rti_radio_channel") == null) {

				NotificationChannel notificationChannel = new NotificationChannel("rti_radio_channel", name,
						NotificationManager.IMPORTANCE_LOW);

				notificationChannel.setShowBadge(false);

				notificationManager.createNotificationChannel(notificationChannel);
			}
		}

		// Notification click setup
		Intent intentPlayPause = new Intent(this, PlayerService.class);
		// All three PendingIntents share request code 0 but carry different actions, so Android
		// keeps them distinct rather than merging them. FLAG_IMMUTABLE is required when targeting
		// API 31 or later.
		intentPlayPause.setAction("playPause");
		playPauseIntent = PendingIntent.getService(this, DEFAULT_REQUEST_CODE, intentPlayPause,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent intentStop = new Intent(this, PlayerService.class);
		intentStop.setAction("stop");
		PendingIntent stopIntent = PendingIntent.getService(this, DEFAULT_REQUEST_CODE, intentStop,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent intentClose = new Intent(this, PlayerService.class);
		intentClose.setAction("close");
		// FLAG_CANCEL_CURRENT cancels any earlier close intent and replaces it on each onCreate.
		PendingIntent closeIntent = PendingIntent.getService(this, DEFAULT_REQUEST_CODE, intentClose,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// Notification compose
		notificationBuilder = new NotificationCompat.Builder(this, "rti_radio_channel");
		notificationBuilder.setContentTitle("title");
		notificationBuilder.setContentText("description");
		// Later posts through updateNotification do not sound or vibrate again. Because autoCancel
		// is false, tapping the notification does not remove it.
		notificationBuilder.setOnlyAlertOnce(true);
		notificationBuilder.setAutoCancel(false);
		notificationBuilder.setPriority(1);
		notificationBuilder.setSmallIcon(2131231283);
		notificationBuilder.setColor(-1);
		// Swiping the notification away sends the "close" action to this service.
		notificationBuilder.setDeleteIntent(closeIntent);
		notificationBuilder.addAction(new NotificationCompat.Action(it.mediaset.tg5.android.R.drawable.ic_pause, "PAUSE", playPauseIntent));
		notificationBuilder.addAction(new NotificationCompat.Action(it.mediaset.tg5.android.R.drawable.ic_stop, "STOP", stopIntent));

		// Uses the same id 777 as updateNotification, so later updates replace this notification.
		startForeground(777, notificationBuilder.build());

		int playerState = PlayerPlaceholder.UNSET;
		throw new IllegalStateException("Must initialize RadioCorePlayer by calling with(...)");
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent arrives when the system restarts the service, and it goes straight to the
		// default handling.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String action = intent.getAction();
		if (action != null) {
			switch (action) {

				case "playPause":
					throw null;

				case "stop":
					throw null;

				case "close":
					throw null;

				default:
					break;
			}
		} else if (serviceInfo == null) {
			// Only a start without an action is read for service info, and only the first one is
			// kept; later starts do not replace it.
			serviceInfo = (EmptySerializable) intent.getSerializableExtra("service_info");
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public final void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		if (serviceInfo != null) {
			serviceInfo.getClass();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		throw null;
	}
}
