/*
 * Screen for the live stream: it shows a placeholder image and play button inside the player
 * container, a listen/pause pair that starts or pauses the media controller held by App, and an
 * optional fullscreen mode. In onCreate it subscribes on the main thread to PlayerSetup's
 * liveItems, events and actions subjects, to App's actionSubject and to a remote "live" config
 * value, and onResume fetches that value again. onLiveChanged and dispatchAction drive the view
 * state through the playbackActive, placeholderSet and previousRestricted flags. onStop and
 * onDestroy tear down the player view and reset PlayerSetup, and every subscription goes into the
 * inherited disposables.
 */
package it.obvara.tg5.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import metrics.DelayFunction;


import app.config.RemoteConfigRepository;

import errors.ErrorReporter;

import app.session.PlayerEventHandler;

import player3.FullscreenHelper;

import app.sdk.ActionConsumer;
import app.sdk.ConsumerDispatcher;
import app.sdk.RxFunctionAdapter;

import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaController;

import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import it.obvara.tg5.application.App;
import it.obvara.tg5.bean.section.live.LiveItem;
import it.obvara.tg5.bean.section.live.LiveItemResponse;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.login.kit.SwitchingHandler;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthException;
import it.mediaset.lab.sdk.SdkException;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.tg5.android.R;

import context.AppContextHolder;

import login.LoginFlow;

import app.media.MultiPurposeFunction;

import app.player.setup.ActivityHolder;
import player.PlayerSetup;

import session.ConfigErrorConsumer;
import session.SessionEventConsumer;

import app.config2.AuthConfig;

import app.rx.ConsumerAdapter;
import app.rx.MultiAction;

import app.reactive.ActionDispatcher;
import ui.ErrorHandler;
import app.reactive.DualConsumerFunction;
import app.reactive.MultiStepHandler;
import app.reactive.NetworkAwareActivity;
import ui.ResultFilter;
import app.reactive.SwitchedCallback;
import app.reactive.TaggedCallback;
import app.reactive.TaggedMapper;

public class StreamingActivtiy extends NetworkAwareActivity implements ActivityHolder {

    public RelativeLayout mainContainer;
    public FullscreenHelper fullscreenHelper;
    public PlayerView player;
    public FrameLayout playerContainer;
    public Button playButton;
    public ImageView placeholderImage;
    public RelativeLayout pauseButton;
    public RelativeLayout listenButton;
    public ImageView closeButton;
    public LiveItemResponse liveBean;
    public static final int DEFAULT_FLAG = 0;
    /**
     * True while the listen audio counts as playing; togglePlayback reads it together with
     * App.player to choose pause over play, and dispatchAction sets or clears it.
     */
    public boolean playbackActive = false;
    /**
     * Set true on every onLiveChanged call, including one with a null item.
     */
    public boolean streamLoaded = false;
    /**
     * Records which branch of onLiveChanged ran last: true after the branch taken for a null item
     * or one whose getResponse() is true, false after the other; each branch uses it to decide
     * which views to turn back on.
     */
    public boolean previousRestricted = false;
    /**
     * Once true, onLiveChanged no longer loads the live image into placeholderImage, so the image
     * is requested at most once per activity instance.
     */
    public boolean placeholderSet = false;
    /**
     * Guard for enterFullscreen and exitFullscreen, and the switch that onBackPressed uses.
     */
    public boolean fullscreen = false;
    public boolean debugFlag = false;
    /**
     * The PlayerSetup liveItems this screen follows. An error of the live player ends it, and
     * PlayerSetup has a fresh one for the next play.
     */
    public PublishSubject<Throwable> followedLiveItems;

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Shared handler of the listen and pause buttons. It pauses only when App.player is playing
     * and playbackActive is set; in every other case it loads the live item into the controller
     * from createPlayer and plays it, so a set playbackActive with a stopped App.player still
     * leads to a play. Nothing happens when the application context is not an App.
     */
    public static void togglePlayback(StreamingActivtiy activity) {
        App app;
        Context context = activity.getApplicationContext();
        if (context instanceof App) {
            if (((context instanceof App) && ((app = (App) context).player != null && app.player.isPlaying())) && activity.playbackActive) {
                App app2 = (App) context;
                // The controller is paused only if it is playing, and the buttons move to the
                // paused state even when there was no controller.
                MediaController streamPlayer = app2.createPlayer();
                if (streamPlayer != null && streamPlayer.isPlaying()) {
                    streamPlayer.pause();
                }
                activity.dispatchAction("tg5.live.action_pause");
            } else {
                App app3 = (App) context;
                MediaController streamPlayer2 = app3.createPlayer();
                // Without a controller or a live item nothing is played, but the play action below
                // still switches the buttons.
                if (streamPlayer2 != null && app3.liveItem != null) {
                    MediaItem.Builder builder = new MediaItem.Builder();
                    // The live item's title becomes the media id; a null title throws before
                    // anything is set on the controller.
                    String mediaId = app3.liveItem.getTitle();
                    if (mediaId == null) {
                        throw new NullPointerException();
                    }
                    builder.setMediaId(mediaId);
                    MediaItem build = builder.build();
                    streamPlayer2.setMediaItem(build);
                    // After setMediaItem the controller stays idle until prepare is called, so
                    // play alone would not start the new item.
                    streamPlayer2.prepare();
                    streamPlayer2.play();
                }
                activity.dispatchAction("tg5.live.action_play");
            }
        }
    }

    /**
     * Turns an error into user text. Anything but a PlayerException yields its toString(). For a
     * PlayerException a non-zero category is reported first; action 0 gives the generic message,
     * otherwise the action decides the text and may give null. Example: action 1 with an
     * AuthException cause resolves to 0 and returns "loggati"; action 3 resolves to 2 and returns
     * null.
     */
    public static String errorMessage(Throwable error) {
        String message = error.toString();
        if (error instanceof PlayerException) {
            PlayerException playError = (PlayerException) error;
            int category = playError.category;
            if (category != 0)
                ErrorReporter.report(category);
            int action = playError.action;
            if (action != 0) {
                // action holds the list action's ordinal plus one (0 is none): 0 adding, 1 removing.
                int resolved = action - 1;
                if (resolved == 0) {
                    // Auth and SDK failures while adding mean the user must log in; any other
                    // cause gets the generic add failure.
                    if (!(playError.getCause() instanceof AuthException) && !(playError.getCause() instanceof SdkException)) {
                        message = "errore mentre aggiungevo alla lista";
                    } else {
                        message = "loggati";
                    }
                } else if (resolved == 1) {
                    message = "Non riesco a rimuovere";
                } else {
                    message = null;
                }
            } else
                message = "Si è verificato un errore";
        }
        return message;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final boolean requiresLive() {
        return true;
    }

    /**
     * For a non-null item whose getResponse() is false, the player view is torn down, the App
     * player released and the buttons reset; for a null item or getResponse() true, the container,
     * placeholder and listen button are shown. Both branches load the item image the first time
     * only.
     */
    @Override
    public final void onLiveChanged(LiveItem liveItem) {
        Uri parse;
        this.streamLoaded = true;
        if (liveItem != null && !liveItem.getResponse()) {
            resetPlayerView();
            this.playbackActive = false;
            this.pauseButton.setVisibility(View.GONE);
            Context context = getApplicationContext();
            if (context instanceof App) {
                ((App) context).releasePlayer();
                dispatchAction("tg5.live.action_reset");
            }
            // Only while placeholderSet is still false is the item image loaded into
            // placeholderImage, with no placeholder drawable during loading.
            if (!this.placeholderSet) {
                if (liveItem.getImage() != null && !liveItem.getImage().isEmpty()) {
                    parse = Uri.parse(liveItem.getImage());
                    try {
                        Picasso.get().load(parse).noPlaceholder().into(this.placeholderImage, null);
                    } catch (IllegalArgumentException e2) {
                        this.placeholderSet = false;
                    }
                } else {
                    this.placeholderSet = false;
                }
                this.placeholderSet = true;
            }
            // Coming from the other branch, the placeholder is shown again and the play button
            // hidden.
            if (this.previousRestricted) {
                playerContainer.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                placeholderImage.setVisibility(View.VISIBLE);
            }
            // getResponse() is false in this branch, so this always stores false.
            this.previousRestricted = liveItem.getResponse();
        } else {
            if (!placeholderSet && liveItem != null) {
                if (liveItem.getImage() != null && !liveItem.getImage().isEmpty()) {
                    parse = Uri.parse(liveItem.getImage());
                    try {
                        Picasso.get().load(parse).noPlaceholder().into(this.placeholderImage, null);
                    } catch (IllegalArgumentException e2) {
                        this.placeholderSet = false;
                    }
                } else {
                    this.placeholderSet = false;
                }
                this.placeholderSet = true;
            }
            // The play button is turned on only on the first call or on a switch from the other
            // branch, since previousRestricted starts false.
            if (!this.previousRestricted) {
                this.playButton.setVisibility(View.VISIBLE);
            }
            this.previousRestricted = true;
            this.playerContainer.setVisibility(View.VISIBLE);
            this.placeholderImage.setVisibility(View.VISIBLE);
            this.listenButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-follows liveItems if PlayerSetup has swapped the subject, then fetches the endpoints from
     * remote config and runs them through the Rx chain, delivering the result on the main thread.
     * The reference comparison keeps a repeated call from subscribing twice to the same subject.
     * Each call adds a new endpoints subscription to disposables.
     */
    public final void subscribeToStream() {
        // After an error of the last live, this play's player reports on the fresh liveItems.
        if (followedLiveItems != PlayerSetup.getInstance().liveItems) {
            followedLiveItems = PlayerSetup.getInstance().liveItems;
            addDisposable(followedLiveItems.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionDispatcher(0, this), new TaggedCallback(0, this)));
        }
        // doOnError only observes a failure; the failure still ends the chain in the
        // ConsumerAdapter error callback, and the filter can drop a result before the second
        // flatMap.
        Disposable observer = RemoteConfigRepository.getInstance().fetchEndpoints()
                .flatMapMaybe(new MultiStepHandler(0, this))
                .doOnError(new ErrorHandler(0, this))
                .filter(new ResultFilter(0))
                .flatMap(new RxFunctionAdapter(1, this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerEventHandler(1, this), new ConsumerAdapter(1, this));
        this.disposables.add(observer);
    }

    /**
     * Views are bound first because the click listeners and subscribers use them;
     * followedLiveItems is recorded before subscribing so a later subscribeToStream sees the same
     * subject and does not subscribe again.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        final boolean playing;
        super.onCreate(bundle);
        // Same window flags and status bar colour as the non-landscape branch of
        // onConfigurationChanged.
        getWindow().getDecorView().setSystemUiVisibility(1280);
        getWindow().setStatusBarColor(DEFAULT_FLAG);
        setContentView(R.layout.activity_streaming_activtiy);
        this.playerContainer = findViewById(R.id.player);
        this.playButton = findViewById(R.id.playVideo);
        this.placeholderImage = findViewById(R.id.placeholderLive);
        this.closeButton = findViewById(R.id.close);
        this.listenButton = findViewById(R.id.button_ascolto);
        this.pauseButton = findViewById(R.id.button_pausa);
        this.mainContainer = findViewById(R.id.mainContainer);
        PlayerSetup playerSetup = PlayerSetup.getInstance();
        followedLiveItems = playerSetup.liveItems;
        addDisposable(playerSetup.liveItems.observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionDispatcher(0, this), new TaggedCallback(0, this)));
        addDisposable(PlayerSetup.getInstance().events.observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiAction(DEFAULT_FLAG, this)));
        addDisposable(PlayerSetup.getInstance().actions.observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionConsumer(1, this)));
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                StreamingActivtiy.this.onBackPressed();
            }
        });
        this.listenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                StreamingActivtiy.togglePlayback(StreamingActivtiy.this);
            }
        });
        this.pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                StreamingActivtiy.togglePlayback(StreamingActivtiy.this);
            }
        });
        // onErrorReturn turns a failed fetch or mapping into a fallback value, so it reaches
        // SwitchingHandler instead of the error callback.
        Disposable configDisposable = RemoteConfigRepository.getInstance().fetchValue(AuthConfig.class, "live")
                .map(new MultiPurposeFunction(0))
                .onErrorReturn(new SwitchedCallback(0))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SwitchingHandler(1, this), new DelayFunction(1, this));
        this.disposables.add(configDisposable);
        Context context = getApplicationContext();
        if (context instanceof App) {
            App app = (App) context;
            addDisposable(app.actionSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new SessionEventConsumer(1, this)));
            // If the App player is already playing when the screen opens, the screen starts in the
            // playing state, so a tap on pause goes to the pause branch of togglePlayback.
            playing = app.player != null && app.player.isPlaying();
        } else {
            playing = false;
        }
        if (playing) {
            this.playbackActive = true;
            this.pauseButton.setVisibility(View.VISIBLE);
            this.listenButton.setVisibility(View.GONE);
        }
    }

    /**
     * In fullscreen, back requests orientation 1 and leaves fullscreen instead of closing the
     * screen; the next back then finishes.
     */
    @Override
    public final void onBackPressed() {
        if (this.fullscreen) {
            setRequestedOrientation(1);
            exitFullscreen();
        } else {
            finish();
        }
    }

    /**
     * Orientation value 2 hides the system bars, which a swipe shows briefly; any other value
     * restores the window setup from onCreate. The fullscreen flag is not changed here.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        if (configuration.orientation == 2) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), this.mainContainer);
            insetsController.hide(7);
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(1280);
            getWindow().setStatusBarColor(DEFAULT_FLAG);
        }
        super.onConfigurationChanged(configuration);
    }

    /**
     * A second release after onStop finds player null and only rebuilds the container and resets
     * PlayerSetup again.
     */
    @Override
    public final void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Each resume fetches the live config again and adds another subscription to disposables.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Disposable configDisposable = RemoteConfigRepository.getInstance().fetchValue(AuthConfig.class, "live")
                .map(new TaggedMapper(DEFAULT_FLAG)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerDispatcher(1, this), new ConfigErrorConsumer(1, this));
        this.disposables.add(configDisposable);
    }

    /**
     * Releasing on every stop means a return from the background starts with the placeholder and
     * play button.
     */
    @Override
    public final void onStop() {
        releasePlayer();
        super.onStop();
    }

    /**
     * Maps the live action strings to button state; unknown strings are ignored. Where
     * resetPlayerView runs, order matters: it makes listen visible, so play hides listen
     * afterwards, and error runs it last, leaving play and listen visible.
     */
    public final void dispatchAction(String str) {
        switch (str) {
            case "tg5.live.action_play":
                resetPlayerView();
                this.playbackActive = true;
                this.pauseButton.setVisibility(View.VISIBLE);
                this.listenButton.setVisibility(View.GONE);
                return;
            case "tg5.live.action_close":
            case "tg5.live.action_pause":
                this.playbackActive = false;
                this.pauseButton.setVisibility(View.GONE);
                this.listenButton.setVisibility(View.VISIBLE);
                return;
            case "tg5.live.action_error":
                this.playbackActive = false;
                this.pauseButton.setVisibility(View.GONE);
                this.listenButton.setVisibility(View.VISIBLE);
                resetPlayerView();
                return;
            // Unlike pause, neither listen nor pause stays visible.
            case "tg5.live.action_reset":
                this.playbackActive = false;
                this.pauseButton.setVisibility(View.GONE);
                this.listenButton.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * A second call returns at once. Hides mainContainer, gives an attached player a black
     * background and view mode 13, then hides the system bars the same way onConfigurationChanged
     * does.
     */
    public final void enterFullscreen() {
        if (this.fullscreen) {
            return;
        }
        this.fullscreen = true;
        if (this.fullscreenHelper != null) {
            this.fullscreenHelper.enterFullscreen();
        }
        this.mainContainer.setVisibility(View.GONE);
        if (this.player != null) {
            this.player.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
            this.player.setViewMode(13);
        }
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), this.mainContainer);
        insetsController.hide(7);
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * Reverses enterFullscreen: mainContainer comes back, the player gets a transparent background
     * and view mode 11, and the decor is fitted to the system windows again with the bars shown.
     */
    public final void exitFullscreen() {
        if (!this.fullscreen) {
            return;
        }
        this.fullscreen = false;
        if (this.fullscreenHelper != null) {
            this.fullscreenHelper.exitFullscreen();
        }
        this.mainContainer.setVisibility(View.VISIBLE);
        if (this.player != null) {
            this.player.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            this.player.setViewMode(11);
        }
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        new WindowInsetsControllerCompat(getWindow(), this.mainContainer).show(7);
    }

    /**
     * Stops and drops the player view, sets PlayerSetup's state subject to false, rebuilds the
     * container with just the placeholder and play button, and resets PlayerSetup. It differs from
     * resetPlayerView only in leaving listenButton untouched.
     */
    public final void releasePlayer() {
        if (this.player != null) {
            this.player.stopPlayback();
            this.player = null;
        }
        PlayerSetup playerSetup = PlayerSetup.getInstance();
        playerSetup.setState(playerSetup.stateSubject, false);
        // Removing every child drops the old player view; the placeholder goes in before the play
        // button so the button is drawn above it in the FrameLayout.
        this.playerContainer.removeAllViews();
        this.playerContainer.addView(this.placeholderImage);
        this.playerContainer.addView(this.playButton);
        this.placeholderImage.setVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.VISIBLE);
        PlayerSetup.getInstance().reset();
    }

    /**
     * Same as releasePlayer but also shows listenButton; callers that need other button states
     * change them after calling it.
     */
    public final void resetPlayerView() {
        if (this.player != null) {
            this.player.stopPlayback();
            this.player = null;
        }
        PlayerSetup playerSetup = PlayerSetup.getInstance();
        playerSetup.setState(playerSetup.stateSubject, false);
        this.playerContainer.removeAllViews();
        this.playerContainer.addView(this.placeholderImage);
        this.playerContainer.addView(this.playButton);
        this.placeholderImage.setVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.VISIBLE);
        this.listenButton.setVisibility(View.VISIBLE);
        PlayerSetup.getInstance().reset();
    }

    /**
     * Non-cancelable dialog with one close button. The message goes to the controller, and also to
     * its TextView if that already exists. It is shown only while AppContextHolder.currentActivity is an
     * activity that is not finishing.
     */
    public final void showErrorDialog(final String message) {
        // The dialog is built before the activity check, so with no usable current activity it is
        // created and dropped without being shown.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle(getString(tv.freewheel.ad.R.string.app_name));
        alertDialog.setMessage(message);
        // The only button, labelled Chiudi, just dismisses the dialog.
        alertDialog.setButton(-3, "Chiudi", new DismissClickListener());
        Activity activity = AppContextHolder.currentActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        alertDialog.show();
    }

    /**
     * Asks the user to log in. verificata picks the description: true gives the not-verified text,
     * false the general one. The login button opens the login kit and runs DualConsumerFunction
     * with LoginFlow on success; cancel does nothing beyond the dismissal AlertDialog performs for
     * any button.
     */
    public final void showLoginDialog(boolean verificata) {
        getString(R.string.alert_video_traffic_light_error_title);
        String description = getString(verificata ? R.string.alert_video_traffic_light_not_verified_error_description : R.string.alert_video_traffic_light_error_description);
        String login = getString(R.string.alert_video_traffic_light_error_button_login);
        String cancel = getString(R.string.alert_video_traffic_light_error_button_cancel);
        new AlertDialog.Builder(this).setMessage(description).setPositiveButton(login, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                LoginFlow loginFlow = LoginFlow.getInstance();
                Disposable disposable = RTILabLoginKit.getInstance().showLogin()
                        .doOnSuccess(new DualConsumerFunction(1, loginFlow))
                        .subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
                // Kept in the activity's disposables together with its other subscriptions.
                StreamingActivtiy.this.disposables.add(disposable);
            }
        }).setNegativeButton(cancel, new NoOpClickListener()).show();
    }

    /**
     * Returns true only for a logged-in, verified user. isVerified only decides whether a dialog
     * is shown on failure: no user gives the general login text, an unverified user the
     * not-verified text. Example: checkVerified(false) with no user returns false without any
     * dialog.
     */
    public final boolean checkVerified(boolean isVerified) {
        RTILabUser login = LoginFlow.getInstance().user;
        if (login == null) {
            if (isVerified) {
                showLoginDialog(false);
            }
            return false;
        }
        if (login.isVerified()) {
            return true;
        }
        if (isVerified) {
            showLoginDialog(true);
        }
        return false;
    }
}
