/*
 * Runs a Media3 playback service: onCreate builds one ExoPlayer, wraps it in
 * UnknownDurationTimeline and creates the MediaSession with cached bitmap loading, SessionCallback
 * and a notification provider using the app's small icon. SessionCallback resolves items added by
 * controllers through RemoteConfigRepository into a SettableFuture, keeping each subscription in
 * the shared disposables. onGetSession limits each connecting controller to two player commands
 * and no session commands. onDestroy resets the App's playback state, cancels pending resolutions,
 * and releases the session before the player.
 */
package it.obvara.tg5.service.media3;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.CacheBitmapLoader;
import androidx.media3.session.CommandButton;
import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.MediaNotification;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;
import androidx.media3.session.SessionCommands;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import app.config.RemoteConfigRepository;
import app.config.ResponseMapper;

import io.reactivex.Maybe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import it.obvara.tg5.R;
import it.obvara.tg5.application.App;

import java.util.List;

import player2.PlaybackItemMapper;
import player2.UnknownDurationTimeline;

import app.reactive.ActionDispatcher;
import app.reactive.TaggedCallback;

public class TG5MediaSessionService extends MediaSessionService {

    public static final int sessionFlags = 0;

    public MediaSession mediaSession = null;
    public ExoPlayer player = null;
    public CompositeDisposable disposables = new CompositeDisposable();

    // onCreate
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public final void onCreate() {
        super.onCreate();

        // A disposed CompositeDisposable disposes anything added later at once, so a fresh one is
        // made before SessionCallback adds to it.
        if (this.disposables.isDisposed())
            this.disposables = new CompositeDisposable();

        // An existing player is kept, so only the first creation configures audio.
        if (this.player == null) {
            // Usage 1 and content type 1 are the media usage and speech content type constants.
            AudioAttributes audioSettings = new AudioAttributes.Builder()
                    .setUsage(1)
                    .setContentType(1)
                    .build();
            // Passing true lets the player manage audio focus itself.
            this.player = new ExoPlayer.Builder(this)
                    .setAudioAttributes(audioSettings, true)
                    .build();
            // Playback pauses when audio becomes noisy, such as when headphones are unplugged.
            this.player.setHandleAudioBecomingNoisy(true);
        }

        ExoPlayer player = this.player;
        UnknownDurationTimeline sessionPlayer = new UnknownDurationTimeline(player);
        // The bitmap loader must be non-null; it is set here.
        this.mediaSession = new MediaSession.Builder(this, sessionPlayer)
                .setBitmapLoader(new CacheBitmapLoader(new DataSourceBitmapLoader(this)))
                .setCallback(new SessionCallback(this))
                .build();

        MediaNotification.Provider mediaNotificationProvider = new MediaNotification.Provider() {
            @Override
            public final MediaNotification createNotification(MediaSession session,
                    ImmutableList<CommandButton> buttons, MediaNotification.ActionFactory actionFactory,
                    MediaNotification.Provider.Callback callback) {
                // A new default provider is made on every call, so only the small icon differs
                // from the standard Media3 notification.
                DefaultMediaNotificationProvider provider = new DefaultMediaNotificationProvider(
                        TG5MediaSessionService.this.getApplicationContext());
                provider.setSmallIcon(R.drawable.mediatomovia_bar_logo);
                return provider.createNotification(session, buttons, actionFactory, callback);
            }

            @Override
            public final boolean handleCustomCommand(MediaSession session, String action, Bundle extras) {
                // Returning false leaves every custom notification action unhandled.
                return false;
            }
        };

        // notificationProvider is shared with the base service, which guards it with its lock.
        setMediaNotificationProvider(mediaNotificationProvider);
    }

    /**
     * The session callback; media items added by a controller are resolved asynchronously.
     */
    public static final class SessionCallback implements MediaSession.Callback {
        /**
         * Kept so that each resolution can register its subscription with the service's
         * disposables.
         */
        public final TG5MediaSessionService service;

        public SessionCallback(TG5MediaSessionService service) {
            this.service = service;
        }

        @Override
        public final ListenableFuture<List<MediaItem>> onAddMediaItems(MediaSession mediaSession,
                MediaSession.ControllerInfo controller, List<MediaItem> mediaItems) {
            // Endpoints are fetched and mapped by ResponseMapper, then PlaybackItemMapper builds
            // the returned list from the requested items.
            Maybe resolvedItems = RemoteConfigRepository.getInstance().fetchEndpoints()
                    .flatMapMaybe(new ResponseMapper(1))
                    .map(new PlaybackItemMapper(this, mediaItems, 0));
            // The future is returned at once and completed later by the success or error consumer,
            // both of which receive it.
            SettableFuture<List<MediaItem>> result = SettableFuture.create();
            ActionDispatcher onSuccess = new ActionDispatcher(3, result);
            TaggedCallback onError = new TaggedCallback(1, result);
            Disposable observer = resolvedItems.subscribe(onSuccess, onError);
            // Registering here lets onDestroy cancel a resolution still in flight.
            service.disposables.add(observer);
            return result;
        }
    }

    // onGetSession
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public final MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        // The field is null before onCreate and after onDestroy, and returning null refuses the
        // controller's connection.
        MediaSession mediaSession = this.mediaSession;
        if (mediaSession != null) {
            SessionCommands sessionCommands = new SessionCommands.Builder().build();
            // Commands 1 and 3 are play/pause and stop, so a connected controller can issue only
            // those.
            Player.Commands playerCommands = new Player.Commands.Builder()
                    .add(1)
                    .add(3)
                    .build();
            mediaSession.setAvailableCommands(controllerInfo, sessionCommands, playerCommands);
        }
        return mediaSession;
    }

    // onDestroy
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public final void onDestroy() {
        // Shared playback state lives on App, so it is reset only when the application context is
        // one.
        if (this.getApplicationContext() instanceof App) {
            App context = (App) this.getApplicationContext();
            context.player = null;

            context.actionSubject.onNext("tg5.live.action_reset");
            context.firstPlay = true;
        }

        super.onDestroy();
        // Disposing cancels pending item resolutions; a disposed set cannot be reused, which is
        // why onCreate replaces it.
        this.disposables.dispose();

        MediaSession mediaSession = this.mediaSession;
        if (mediaSession != null) {
            // A failure in release is swallowed so that the player below is still released.
            try {
                mediaSession.release();
            } catch (Exception ignored) {
                //ignored
            }

            // Once this is null, onGetSession returns null for any later controller.
            this.mediaSession = null;
        }

        ExoPlayer player = this.player;
        if (player != null) {
            player.release();
            this.player = null;
        }
    }
}
