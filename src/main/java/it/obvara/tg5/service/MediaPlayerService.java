/*
 * Plays the live audio stream in a started service driven by intent actions, and reports each
 * state change to the app as a local broadcast. ACTION_PLAY builds a MediaPlayer, points it at the
 * redirected stream URL and prepares it asynchronously; onPrepared then starts playback and posts
 * a media notification that puts the service in the foreground. Pause keeps the player. Close,
 * reset and any error go through release, which drops the Wi-Fi lock, the player and the
 * notification. The notification's buttons and its dismissal send play, pause and close intents
 * back to this same service, so every control loops through handleIntent.
 */
package it.obvara.tg5.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.support.v4.media.MediaMetadataCompat;
import androidx.media.app.NotificationCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import it.obvara.tg5.R;
import it.obvara.tg5.manager.AnalyticsManager;
import it.obvara.tg5.util.Common;
import it.mediaset.rtisdk.RTISdk;
import it.mediaset.rtisdk.modules.config.RTIConfig;

import java.util.Random;

public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "MediaPlayerService";
    /**
     * Tag shared by the Wi-Fi lock and the media session.
     */
    private static final String TGCOM_SERVICE_TAG = "tgcom24.lock";
    /**
     * Action of every local broadcast sent by sendMessage; the ACTION_ string being reported
     * travels in the MEDIAPLAYER_SERVICE_MESSAGE extra.
     */
    public static final String MEDIAPLAYER_SERVICE_EVENT = "MediaPlayerService.evt";
    public static final String MEDIAPLAYER_SERVICE_MESSAGE = "message";
    /**
     * Fixed id for the foreground notification, so removePlayerNotificationWidget and
     * onTaskRemoved can cancel it by the same number.
     */
    public static final int NOTIFICATION_ID = 3348;
    public static final String ACTION_PLAY = "tg5.live.action_play";
    public static final String ACTION_PAUSE = "tg5.live.action_pause";
    public static final String ACTION_CLOSE = "tg5.live.action_close";
    public static final String ACTION_ERROR = "tg5.live.action_error";
    public static final String ACTION_RESET = "tg5.live.action_reset";
    /**
     * Static flag set true only when an already prepared player is resumed through ACTION_PLAY,
     * and cleared on pause, close and reset; onPrepared does not set it.
     */
    public static boolean isRunningOnWidget = false;

    private NotificationManager managerCompat;
    private MediaPlayer mMediaPlayer;
    /**
     * True from onPrepared until release; ACTION_PLAY uses it to tell a player still preparing
     * from one that can be resumed.
     */
    private boolean mPrepared = false;
    private WifiManager.WifiLock mWifiLock;

    public MediaPlayerService() {
    }

    /**
     * Reads the stream address from the RTI configuration map; returns null when the key is
     * absent, and the cast throws ClassCastException if the value is not a String.
     */
    public static String getRTILiveAudioURL() {
        String url = null;
        Object value = RTIConfig.configuration.get("app.audioLive.url");
        if (value != null) {
            url = (String)value;
        }
        return url;
    }

    @Override public void onCreate() {
        Log.d(TAG, "onCreate()");
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        Log.d(TAG, "onStartCommand()");
        handleIntent(intent);
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // another intent starts it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Frees the player, the Wi-Fi lock and the notification when the service is destroyed.
        release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void handleIntent(Intent intent) {
        // A null intent or one without an action is ignored, and actions not listed in the switch
        // do nothing.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        Log.d(TAG, "handleIntent() "+action);
        switch (action) {
        case ACTION_PLAY:
            // A prepared player is resumed directly and one still preparing is left to finish;
            // only a missing one goes through setup and asynchronous preparation.
            if (getPlayer() != null) {
                if (!mPrepared) {
                    break;
                }
                getPlayer().start();
                isRunningOnWidget = true;
                sendMessage(ACTION_PLAY);
            } else {
                setupMediaPlayer();
                startMediaPlayer();
            }
            break;
        case ACTION_PAUSE:
            // With no player, or one not playing, pause still clears the flag and broadcasts
            // ACTION_PAUSE, so listeners see every pause request.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            }
            isRunningOnWidget = false;
            sendMessage(ACTION_PAUSE);
            break;
        // Close and reset differ only in the message broadcast; both release everything, but
        // neither stops the service itself.
        case ACTION_CLOSE:
            isRunningOnWidget = false;
            sendMessage(ACTION_CLOSE);
            release();
            break;
        case ACTION_RESET:
            isRunningOnWidget = false;
            sendMessage(ACTION_RESET);
            release();
            break;
        }
    }

    public void setupMediaPlayer() {
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A full Wi-Fi lock is taken before the player is built so the network stays up while
        // streaming; release is what lets it go.
        mWifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, TGCOM_SERVICE_TAG);
        mWifiLock.acquire();
        // A player kept from before is reset to idle instead of rebuilt, ready to take a new data
        // source.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // STREAM_MUSIC routes the output through the media volume.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
        } else {
            mMediaPlayer.reset();
        }
        Log.d(TAG, "setupMediaPlayer() ");
    }

    /**
     * Each step has its own catch; a failure in either is logged and reported as an error instead
     * of thrown.
     */
    private void startMediaPlayer() {
        String signedUrl = null;
        try {
            // The configured URL goes through Common.getRedirUri before use, and the same signed
            // address is reported to analytics.
            signedUrl = Common.getRedirUri(getRTILiveAudioURL());
            mMediaPlayer.setDataSource(signedUrl);
            AnalyticsManager.screenLiveAudio("", signedUrl);
        } catch (Exception e) {
            Log.e(TAG, "startMediaPlayer() setDataSource() "+e.getMessage());
            onError(mMediaPlayer, 0, 0);
            // The return is required: onError has already released the player and set mMediaPlayer
            // to null, so prepareAsync must not run.
            return;
        }
        try {
            // Asynchronous so the stream is not opened on the calling thread; onPrepared or
            // onError follows when preparation ends.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "startMediaPlayer() prepareAsync() "+e.getMessage());
            onError(mMediaPlayer, 0, 0);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        release();
        sendMessage(ACTION_ERROR);
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mPrepared = true;
        // Playback starts as soon as preparation ends, then the service goes foreground so the
        // system keeps it alive while it plays.
        mMediaPlayer.start();
        Log.d(TAG, "onPrepared() playing...");
        setUpAsForeground();
        sendMessage(ACTION_PLAY);
    }

    /**
     * Each step checks for a player or a held lock first, so it can run again after an earlier
     * release. Clearing mPrepared makes the next ACTION_PLAY build a new player.
     */
    public void release() {
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        removePlayerNotificationWidget();
    }

    private void sendMessage(String message) {
        Log.d(TAG, "sendMessage() "+message);
        Intent intent = new Intent(MEDIAPLAYER_SERVICE_EVENT);
        intent.putExtra(MEDIAPLAYER_SERVICE_MESSAGE, message);
        // A local broadcast reaches only receivers registered in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Below Lollipop nothing is built or posted, so on those versions the service never enters the
     * foreground.
     */
    void setUpAsForeground() {
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A new media session is created on every call; its token lets the MediaStyle
            // notification show as media controls.
            MediaSessionCompat mediaSession = new MediaSessionCompat(this, TGCOM_SERVICE_TAG);
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "TG5")
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "Audio streaming")
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "TG5 diretta audio")
                    .build());
            mediaSession.setActive(true);
            // The empty callback leaves session transport commands unhandled; the notification
            // buttons act through their PendingIntents instead.
            mediaSession.setCallback(new MediaSessionCompat.Callback() {

            });
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            int importance;
            // High importance from Nougat on and minimum below it; the value is used only for the
            // channel, which exists only from Oreo on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                importance = NotificationManager.IMPORTANCE_HIGH;
            } else {
                importance= NotificationManager.IMPORTANCE_MIN;
            }
            int notifyID= (new Random()).nextInt();
            NotificationManager mNotificationManager =
                    (NotificationManager) RTISdk.getContext().getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This channel id must match the one given to the notification builder below, or
                // the notification has no channel on Oreo and later.
                String idCH="tg5_int";
                String nameCH="Canale Notifiche Audio";
                NotificationChannel channel = new NotificationChannel(idCH, nameCH,importance);
                channel.setDescription("Notifiche interne");
                channel.enableLights(true);
                channel.setShowBadge(true);
                mNotificationManager.createNotificationChannel(channel);
            }

            // Posted as the foreground notification, so the system keeps the service playing in
            // the background; removePlayerNotificationWidget leaves the foreground and removes it,
            // and swiping it away sends ACTION_CLOSE.
            startForeground(
                    NOTIFICATION_ID,
                    new androidx.core.app.NotificationCompat.Builder(this,"tg5_int")
                            .setShowWhen(false)
                            .setStyle(new NotificationCompat.MediaStyle()
                                    .setShowActionsInCompactView(0, 1, 2)
                                    .setMediaSession(mediaSession.getSessionToken()))
                            .setColor(getResources().getColor(R.color.disclaimer))
                            .setSmallIcon(R.drawable.logo_tg5)
                            .setLargeIcon(largeIcon)
                            .setContentText("TG5")
                            .setContentInfo("Mediaset")
                            .setContentTitle("TG5 diretta audio")
                            .setOngoing(false)
                            .setDeleteIntent(retreivePlaybackAction(3))
                            .addAction(R.drawable.ic_action_play, "play", retreivePlaybackAction(1))
                            .addAction(R.drawable.ic_action_pause, "pause", retreivePlaybackAction(2))
                            .addAction(R.drawable.ic_action_stop, "stop", retreivePlaybackAction(3))
                            .build());
        }
    }

    /**
     * stopForeground(true) leaves the foreground state and removes its notification, and the
     * cancel then clears the same id as well.
     */
    public void removePlayerNotificationWidget() {
        NotificationManager mNotificationManager =
                (NotificationManager) RTISdk.getContext().getSystemService(NOTIFICATION_SERVICE);
        stopForeground(true);
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Maps 1 to play, 2 to pause and 3 to close. Each is an explicit intent back to this service
     * with its own request code, so the three PendingIntents stay distinct, and any other number
     * yields null. FLAG_IMMUTABLE stops whoever holds the PendingIntent from filling in its
     * intent.
     */
    private PendingIntent retreivePlaybackAction(int which) {
        Intent action;
        PendingIntent pendingIntent;
        ComponentName serviceName = new ComponentName(this, MediaPlayerService.class);
        switch (which) {
            case 1:
                // Play
                action = new Intent(ACTION_PLAY);
                action.setComponent(serviceName);
                pendingIntent = PendingIntent.getService(this, 1, action, PendingIntent.FLAG_IMMUTABLE);
                return pendingIntent;
            case 2:
                // Pause
                action = new Intent(ACTION_PAUSE);
                action.setComponent(serviceName);
                pendingIntent = PendingIntent.getService(this, 2, action, PendingIntent.FLAG_IMMUTABLE);
                return pendingIntent;
            case 3:
                // Close
                action = new Intent(ACTION_CLOSE);
                action.setComponent(serviceName);
                pendingIntent = PendingIntent.getService(this, 3, action, PendingIntent.FLAG_IMMUTABLE);
                return pendingIntent;
            default:
                break;
        }
        return null;
    }

    private MediaPlayer getPlayer() {
        return mMediaPlayer;
    }

    /**
     * Removing the app from recents leaves the player running; while the service is in the
     * foreground the system keeps its notification despite the cancel.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only the notification is cancelled; the player, Wi-Fi lock and service are left as they
        // are.
        managerCompat = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        managerCompat.cancel(MediaPlayerService.NOTIFICATION_ID);
        super.onTaskRemoved(rootIntent);
    }
}
