/*
 * Plays one on-demand video. onCreate reads the video id, stream URL, share URL and cover from the
 * intent. It shows the cover behind a hidden play button and starts a VodLoadCallback, either
 * straight from the given stream URL or by resolving endpoints from remote config in loadVod. On
 * success the listener stores the data, subscribes to the PlaybackManager's progress, player and
 * state streams, and calls startPlayback, which turns the remote player config into a playback
 * request. Subscriptions are kept in the inherited disposables or through addDisposable. The error
 * paths, back and destroy call resetPlayer, which stops playback, clears the manager and restores
 * the cover and play button.
 */
package it.obvara.tg5.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.config.RemoteConfigRepository;

import context.AppContextHolder;

import tracking.PageTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import it.obvara.tg5.application.App;
import it.obvara.tg5.bean.section.live.LiveItem;
import it.obvara.tg5.config.model.kit.PlayerConfig;
import it.obvara.tg5.custom.LiveWidget;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.tg5.android.R;

import player3.FullscreenHelper;

import listener.PlayerListener;

import metrics.DelayFunction;


import playback.PlaybackManager;
import playback.PlayerKitConfigMapper;

import progress.ProgressConsumer;

import app.player.setup.ActivityHolder;
import app.reactive.ActionConsumer;
import app.reactive.DualConsumerFunction;
import app.reactive.EventConsumer;
import app.reactive.MultiCallback;
import app.reactive.NetworkAwareActivity;
import app.reactive.ResultConsumer;
import app.reactive.ToolbarIconUpdater;
import app.session.DispatchConsumer;
import reactive.PlayButtonClickListener;
import reactive.EndpointMapper;

import com.squareup.picasso.Picasso;

import vod.VodData;

import content.VodContent;

import vodload.VodLoadCallback;
import vodload.VodLoadListener;

/**
 * Screen that plays a single on-demand video; it also shows the current live item in a box and
 * hands itself to playback code through ActivityHolder.
 */
public class VodActivity extends NetworkAwareActivity implements ActivityHolder {
    /**
     * Passed as the first argument to DelayFunction in loadVod and to DualConsumerFunction in
     * startPlayback.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Comes from the VIDEO_ID extra. A null or empty value makes onCreate show an error and return
     * before any load starts.
     */
    public String videoId;
    public String shareUrl;
    /**
     * Stays null until the load listener receives data while the screen is not finishing.
     */
    public VodData vodData;
    /**
     * The loaded video, whose web page the share action sends.
     */
    public VodContent content;

    public Toolbar toolbar;
    public PlayerView playerView;
    public PlayerListener playerListener;

    public LiveWidget liveBox;
    public ImageView placeholder;
    public String coverUrl;
    public FrameLayout playerContainer;
    public Button playButton;
    /**
     * exitFullscreen does nothing while this is false, and onBackPressed reads it to choose
     * between leaving fullscreen and closing the screen.
     */
    public boolean fullscreen = false;
    /**
     * Set while the device is held in landscape, which puts the video in fullscreen.
     */
    public boolean isLandscape = false;
    public FullscreenHelper fullscreenHelper;

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final boolean requiresLive() {
        return true;
    }

    /**
     * The null check covers a live update that arrives before onCreate has looked up the box.
     */
    @Override
    public final void onLiveChanged(LiveItem liveItem) {
        if (liveBox != null) {
            liveBox.setLive(liveItem);
        }
    }

    /**
     * Fetches the endpoints from remote config, maps them with EndpointMapper(0) and then with
     * DelayFunction built from the index and the video id, and delivers the result on the main
     * thread. Success goes to an ActionConsumer holding the callback, and errors go to a
     * ResultConsumer holding this screen.
     */
    public final void loadVod(VodLoadCallback callback, String videoId) {
        disposables.add(
                RemoteConfigRepository.getInstance().fetchEndpoints()
                        .map(new EndpointMapper(0))
                        .map(new DelayFunction(DEFAULT_INDEX, videoId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new app.net.ActionConsumer(2, callback), new ResultConsumer(1, this))
        );
    }

    /**
     * Stops the player first, then shows a dismissible message. The dialog is shown only while
     * AppContextHolder.currentActivity is set and not finishing. The player area is rebuilt with
     * the cover and the play button whether or not the dialog appears.
     */
    public final void showErrorDialog() {
        resetPlayer();
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        String message  = getString(R.string.voderror_message);
        dialog.setMessage(message);
        DismissClickListener onClickListener = new DismissClickListener();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", onClickListener);
        Activity activity = AppContextHolder.currentActivity;
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        playerContainer.removeAllViews();
        playerContainer.addView(placeholder);
        playerContainer.addView(playButton);
        placeholder.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * The player failed: the error dialog is shown and the player area restored. The error ended
     * this screen's progressUpdates, so it follows the manager's fresh one, which a play from the
     * cover reports on.
     */
    public final void onPlayerError() {
        showErrorDialog();
        // distinctUntilChanged passes a progress value on only when it differs from the previous
        // one, so 40, 40, 41 reaches ProgressConsumer as 40, 41.
        addDisposable(PlaybackManager.getInstance().progressUpdates.distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressConsumer(1, this), new ResultConsumer(1, this)));
    }

    /**
     * The device went back to portrait: the video leaves fullscreen.
     */
    public final void restorePortrait() {
        isLandscape = false;
        exitFullscreen();
    }

    /**
     * Safe to call repeatedly: after the first call the flag is false and later calls return at
     * once. The toolbar icon update is posted, so it runs later on the toolbar's UI thread rather
     * than inside this call.
     */
    public final void exitFullscreen() {
        if (!fullscreen) return;
        fullscreen = false;
        if (playerListener != null) {
            playerListener.reset();
        }
        playerView.setViewMode(11);
        toolbar.post(new ToolbarIconUpdater(this, true));
    }

    /**
     * Unbinds the manager from playerView with FALSE, puts the cover and play button back as the
     * container's only children, stops the view if one exists, and finally clears the manager's
     * state.
     */
    public final void resetPlayer() {
        PlaybackManager.getInstance().bind(playerView, Boolean.FALSE);
        playerContainer.removeAllViews();
        playerContainer.addView(placeholder);
        playerContainer.addView(playButton);
        playButton.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.VISIBLE);
        if (playerView != null) {
            playerView.stopPlayback();
        }
        PlaybackManager.getInstance().clear();
    }

    /**
     * In fullscreen, back locks the screen to portrait and leaves fullscreen but keeps the screen
     * open. Otherwise it stops the player before the dispatcher handles back and the activity
     * finishes.
     */
    @Override
    public final void onBackPressed() {
        if (fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            exitFullscreen();
        } else {
            resetPlayer();
            getOnBackPressedDispatcher().onBackPressed();
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);
        setContentView(R.layout.activity_vod_avtivity);
        findViewById(R.id.mainContainer);
        toolbar = findViewById(R.id.vod_toolbar);
        playerContainer = findViewById(R.id.player_live);
        playButton = findViewById(R.id.playVideo);
        placeholder = findViewById(R.id.placeholder);
        liveBox = findViewById(R.id.livebox);

        // A non-empty VIDEO_URL lets the load skip the endpoint lookup in loadVod.
        String streamUrl = getIntent().getStringExtra("VIDEO_URL");
        shareUrl = getIntent().getStringExtra("video_share");
        coverUrl = getIntent().getStringExtra("cover");
        videoId = getIntent().getStringExtra("VIDEO_ID");

        // Missing action bar classes or a null action bar are swallowed, so the screen still opens
        // without the up arrow.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            toolbar.post(new ToolbarIconUpdater(this, true));
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.getMessage();
        }

        try {
            // fit() sizes the image to the placeholder's measured bounds, and noFade() shows it
            // without the fade-in.
            Picasso.get().load(coverUrl).fit().noFade().into(placeholder, null);
        } catch (IllegalArgumentException e) {
            // an invalid cover URL is ignored
        }

        // The returned dialog's button finishes the activity. Returning here also skips the play
        // button listener and the player release below.
        if (TextUtils.isEmpty(videoId)) {
            showErrorAndExit(getString(R.string.error_vod));
            return;
        }

        // Both callbacks check isFinishing, so a result that arrives after the user has left
        // changes nothing.
        VodLoadCallback vodLoadCallback = new VodLoadCallback(new VodLoadListener() {
            @Override
            public final void onLoaded(VodData newData) {
                VodActivity activity = VodActivity.this;
                if (!activity.isFinishing()) {
                    activity.vodData = newData;
                    activity.content = newData.getVideo();
                    PageTracker.track(activity.disposables, newData.getVideo().getAnalyticsContext());
                    try {
                        // The three subscriptions are made before startPlayback. An exception
                        // while subscribing is swallowed and playback is still started.
                        activity.addDisposable(PlaybackManager.getInstance().progressUpdates.distinctUntilChanged()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ProgressConsumer(1, activity), new ResultConsumer(1, activity)));

                        activity.addDisposable(PlaybackManager.getInstance().playerUpdates
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DispatchConsumer(2, activity)));

                        activity.addDisposable(PlaybackManager.getInstance().stateUpdates
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new EventConsumer(1, activity)));

                    } catch (Exception ignored) {
                    }
                    // The video's fiscal code or guid is used as the content id for the player
                    // config.
                    activity.startPlayback(
                            newData.getStreamUrl(),
                            newData.getVideo()
                                    .getFiscalCodeOrGuid()
                    );
                }
            }

            @Override
            public final void onError() {
                VodActivity activity = VodActivity.this;
                // A failed load stops the player and shows the connection error, whose button
                // closes the screen.
                if (!activity.isFinishing()) {
                    activity.resetPlayer();
                    activity.showErrorAndExit(activity.getString(R.string.error_wifi_vod));
                }
            }
        });
        // Hidden while the video loads. resetPlayer and showErrorDialog make it visible again.
        playButton.setVisibility(View.GONE);
        try {
            if(TextUtils.isEmpty(streamUrl)) {
                loadVod(vodLoadCallback, videoId);
            } else {
                vodLoadCallback.loadUrl(streamUrl);
            }
        } catch (NullPointerException e) {
            return;
        }
        playButton.setOnClickListener(new PlayButtonClickListener(this));
        Context ctx = getApplicationContext();
        // App.releasePlayer either clears the items of a controller that has already played or
        // drops the controller reference.
        if(ctx instanceof App) {
            App app = (App) ctx;
            app.releasePlayer();
        }
    }

    @Override
    public final void onDestroy() {
        resetPlayer();
        super.onDestroy();
    }

    /**
     * The home arrow goes through onBackPressed, so it also leaves fullscreen first instead of
     * closing.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog cannot be cancelled, so only its neutral button closes it, and that button also
     * finishes the activity. Nothing is shown if the activity is already finishing.
     */
    public final void showErrorAndExit(String error) {
        AlertDialog dialog = new AlertDialog
                .Builder(this, R.style.DialogtStyle)
                .create();
        dialog.setCancelable(false);
        dialog.setTitle(getString(tv.freewheel.ad.R.string.app_name));
        dialog.setMessage(error);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Chiudi", (dialog1, which) -> {
            this.finish();
            dialog1.dismiss();
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Fetches PlayerConfig under the rtiLabPlayerKit key and maps it with PlayerKitConfigMapper,
     * using the manager, the stream URL and the content id. flatMapMaybe then passes it through
     * DualConsumerFunction. The result reaches an ActionConsumer on the main thread and errors
     * reach a MultiCallback. The subscription is kept in disposables despite the lint suppression.
     */
    @SuppressLint("CheckResult")
    public final void startPlayback(String streamUrl, String contentId) {
        PlaybackManager rtiLabPlayerKit = PlaybackManager.getInstance();
        Disposable maybeObserver = RemoteConfigRepository.getInstance().fetchValue(
                        PlayerConfig.class,
                        "rtiLabPlayerKit"
                )
                .map(new PlayerKitConfigMapper(rtiLabPlayerKit, streamUrl, contentId))
                .flatMapMaybe(new DualConsumerFunction(DEFAULT_INDEX, this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ActionConsumer(1, this),
                        new MultiCallback(0, this)
                );
        disposables.add(maybeObserver);
    }
}
