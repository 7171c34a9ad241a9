package it.obvara.tg5.service.media3;

import android.annotation.SuppressLint;

import androidx.compose.ui.platform.k0_2;

import concurrent.PendingTask;
import concurrent.SettableTask;

import app.config.RemoteConfigRepository;
import app.config.ResponseMapper;

import app.media.bridge.ContextPlayerProvider;
import app.media.bridge.MediaModule;
import engine.PlayerImpl;
import app.media.bridge.RendererFactory;

import image.ImageLoader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.maybe.t_2;
import io.reactivex.internal.operators.single.q_2;
import io.reactivex.internal.operators.single.v_2;

import it.obvara.tg5.R;
import it.obvara.tg5.application.App;

import java.util.List;
import java.util.Objects;

import media.AudioSettings;
import media.CommandFlags;
import app.media.PlayerCommands;

import player2.PlaybackItemMapper;
import player2.UnknownDurationTimeline;

import app.reactive.ActionDispatcher;
import app.reactive.TaggedCallback;

import session.ActionButton;
import session.CachingImageLoader;
import session.CloseResultHandler;
import session.ControllerSet;
import session.NotificationProviderImpl;
import session.PageInfoApi;
import session.SessionBuilder;
import session.SessionService;

import supply.ValueSupplier;

/**
 * Owns one player and one media session. Both are built in onCreate and released in onDestroy.
 */
public class TG5MediaSessionService extends SessionService {

    public static final int DEFAULT_FLAGS = 0;

    public CloseResultHandler mediaSession = null;
    public PlayerImpl player = null;
    public CompositeDisposable disposables = new CompositeDisposable();

    // onCreate
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public final void onCreate() {
        super.onCreate();

        // A disposed CompositeDisposable immediately disposes anything added to it, so a disposed
        // set must be replaced before new work is tracked.
        if (this.disposables.isDisposed())
            this.disposables = new CompositeDisposable();

        // An existing player is reused rather than rebuilt.
        if (this.player == null) {
            ValueSupplier renderersSupplier = () -> new RendererFactory(this);
            ContextPlayerProvider mediaSourceProvider = new ContextPlayerProvider(this);
            MediaModule.Builder playerBuilder = new MediaModule.Builder(this, renderersSupplier, mediaSourceProvider);
            AudioSettings.Builder audioBuilder = new AudioSettings.Builder();
            audioBuilder.usage = 1;
            audioBuilder.contentType = 1;
            AudioSettings audioSettings = audioBuilder.build();
            k0_2.k(!playerBuilder.buildCalled);
            playerBuilder.audioAttributes = audioSettings;
            playerBuilder.handleAudioFocus = true;
            k0_2.k(!playerBuilder.buildCalled);
            // Marks the builder as used before the player is created from it.
            playerBuilder.buildCalled = true;
            (this.player = new PlayerImpl(playerBuilder)).setHandleAudioBecomingNoisy(true);
        }

        PlayerImpl player = this.player;
        UnknownDurationTimeline sessionPlayer = new UnknownDurationTimeline(player);
        CloseResultHandler.BuilderBase sessionBuilder = new CloseResultHandler.Builder(this, sessionPlayer);
        ImageLoader imageLoader = new ImageLoader(this);
        sessionBuilder.bitmapLoader = new CachingImageLoader(imageLoader);
        sessionBuilder.callback = new CloseResultHandler.Callback() {
            @Override
            public final PendingTask onAddMediaItems(List mediaItems) {
                // Media items are resolved asynchronously: endpoints are fetched first, then
                // mapped onto the requested items. The returned task is settled by onSuccess or
                // onError.
                v_2 endpoints = RemoteConfigRepository.getInstance().fetchEndpoints();
                ResponseMapper responseMapper = new ResponseMapper(1);
                q_2 mappedEndpoints = new q_2<>(endpoints, responseMapper);
                PlaybackItemMapper itemMapper = new PlaybackItemMapper(this, mediaItems, 0);
                io.reactivex.m_2 resolvedItems = new t_2<>(mappedEndpoints, itemMapper);
                SettableTask result = new SettableTask<>();
                CompositeDisposable disposables = TG5MediaSessionService.this.disposables;
                ActionDispatcher onSuccess = new ActionDispatcher(3, result);
                TaggedCallback onError = new TaggedCallback(1, result);
                io.reactivex.internal.operators.maybe.c_2 observer = new io.reactivex.internal.operators.maybe.c_2<>(onSuccess, onError);
                resolvedItems.b(observer);
                // Tracked here so that onDestroy cancels any lookup still in flight.
                disposables.add(observer);
                return result;
            }
        };
        // The bitmap loader must be non-null; it is assigned above.
        this.mediaSession = new CloseResultHandler(this, sessionBuilder.id, sessionPlayer, sessionBuilder.sessionActivity,
                sessionBuilder.callback, sessionBuilder.tokenExtras, sessionBuilder.sessionExtras,
                Objects.requireNonNull(sessionBuilder.bitmapLoader), sessionBuilder.customLayout, sessionBuilder.playIfSuppressed);

        SessionBuilder.Provider mediaNotificationProvider = new SessionBuilder.Provider() {
            @Override
            public final void reset() {}

            @Override
            public final SessionBuilder createNotification(CloseResultHandler session,
                    com.google.common.collect.u_2<ActionButton> buttons, SessionBuilder.ActionFactory actionFactory,
                    SessionBuilder.Provider.Callback callback) {
                // A new provider is built for every notification request, each using the app's
                // small icon.
                NotificationProviderImpl provider = new NotificationProviderImpl(
                        TG5MediaSessionService.this.getApplicationContext(), new PageInfoApi(0));
                provider.smallIconResourceId = R.drawable.mediatomovia_bar_logo;
                return provider.createNotification(session, buttons, actionFactory, callback);
            }
        };

        // Assigned under the base service's lock because notificationProvider is shared with it.
        synchronized (lock) {
            notificationProvider = mediaNotificationProvider;
        }
    }

    // onGetSession
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public final CloseResultHandler onGetSession(CloseResultHandler.ControllerInfo controllerInfo) {
        CloseResultHandler mediaSession = this.mediaSession;
        if (mediaSession != null) {
            // Every controller gets no custom session commands and only player commands 1 and 3.
            ControllerSet sessionCommands = new ControllerSet.Builder().build();
            PlayerCommands.CommandResult.Builder commandsBuilder = new PlayerCommands.CommandResult.Builder();
            CommandFlags.Builder flags = commandsBuilder.flags;
            flags.add(1);
            flags.add(3);
            PlayerCommands.CommandResult playerCommands = commandsBuilder.build();
            mediaSession.impl.setAvailableCommands(controllerInfo, sessionCommands, playerCommands);
        }
        // Returns null before onCreate and after onDestroy.
        return mediaSession;
    }

    // onDestroy
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public final void onDestroy() {
        // App-level playback state is reset first, so the App no longer points at the player being
        // released.
        if (this.getApplicationContext() instanceof App) {
            App context = (App) this.getApplicationContext();
            context.player = null;

            context.actionSubject.onNext("tg5.live.action_reset");
            context.firstPlay = true;
        }

        super.onDestroy();
        // Cancels any pending media item lookups.
        this.disposables.dispose();

        CloseResultHandler mediaSession = this.mediaSession;
        if (mediaSession != null) {
            // The session leaves the static registry before release. Failures are swallowed so
            // that the player below is still released.
            try {
                synchronized (CloseResultHandler.staticLock) {
                    CloseResultHandler.sessions.remove(mediaSession.impl.sessionId);
                }
                mediaSession.impl.release();
            } catch (Exception ignored) {
                //ignored
            }

            // Cleared so that later onGetSession calls return null.
            this.mediaSession = null;
        }

        PlayerImpl player = this.player;
        // The player is released last, after the session that wraps it.
        if (player != null) {
            player.release();
            this.player = null;
        }
    }
}
