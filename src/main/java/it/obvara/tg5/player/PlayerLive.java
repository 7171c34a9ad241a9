/*
 * Plays a content video in a SimpleVideoPlayer and, when an ad tag is given, inserts IMA ads.
 * play() or the first play tap sends an AdsRequest; AdListener stores the AdsManager and pauses or
 * resumes the content on its requests. videoAdPlayer builds a second SimpleVideoPlayer for each ad
 * in its own container beneath adUiContainer and tears it down when the ad stops or content
 * resumes. The shared callbacks list is how IMA hears of ad play, pause, resume and end, and both
 * players' states reach the optional OnContentVideoListener. A screen-bright wake lock and
 * FLAG_KEEP_SCREEN_ON follow playback.
 */
package it.obvara.tg5.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.libraries.mediaframework.exoplayerextensions.ExoplayerWrapper;
import com.google.android.libraries.mediaframework.exoplayerextensions.Video;
import com.google.android.libraries.mediaframework.layeredvideo.PlaybackControlLayer;
import com.google.android.libraries.mediaframework.layeredvideo.SimpleVideoPlayer;
import com.google.android.libraries.mediaframework.layeredvideo.Util;

import it.obvara.tg5.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerLive {

    private static final String TAG = "PlayerLive";

    private Activity activity;

    private AdListener adListener;
    private AdsLoader adsLoader;
    private AdsManager adsManager;
    private ContentProgressProvider contentProgressProvider;
    /**
     * Set by handlePlay after its first ad request, so later play taps start the content without
     * asking for ads again; play() does not set it.
     */
    private boolean adsShown;
    private SimpleVideoPlayer contentPlayer;
    private SimpleVideoPlayer adPlayer;
    /**
     * Null when the constructor got no ad tag, which turns off every ad request.
     */
    private Uri adTagUrl;
    /**
     * Set by videoAdPlayer.loadAd just before createAdPlayer reads it.
     */
    private Uri adMediaUrl;
    private FrameLayout container;
    private FrameLayout adPlayerContainer;
    /**
     * Layer IMA draws its ad UI into; while an ad plays it is the last child of container, so it
     * stays above the ad video.
     */
    private FrameLayout adUiContainer;
    /**
     * Listeners IMA registers through videoAdPlayer; they are told when the ad player plays,
     * pauses, resumes and ends.
     */
    private List<VideoAdPlayer.VideoAdPlayerCallback> callbacks;

    private PlaybackControlLayer.FullscreenCallback fullscreenCallback;
    private PlaybackControlLayer.PlayCallback playCallback;
    /**
     * Captured in the constructor so that leaving fullscreen can restore the size the container
     * had before.
     */
    private ViewGroup.LayoutParams originalContainerLayoutParams;

    private OnContentVideoListener mListener;

    /**
     * Created lazily by acquireWakeLock.
     */
    private PowerManager.WakeLock mWakeLock;

    private static String PLAYER_TYPE = "google/gmf-android";
    private static String PLAYER_VERSION = "0.2.0";

    // Set once released: content is no longer resumed after that
    private boolean isRelease = false;

    public PlayerLive(Activity context, FrameLayout videoPlayerContainer, Video video, String videoTitle, ImaSdkSettings settings, String adTag) {
        this(context, videoPlayerContainer, video, videoTitle, settings, adTag, null);
    }

    public PlayerLive(Activity context, FrameLayout videoPlayerContainer, Video video, String videoTitle, String adTag) {
        this(context, videoPlayerContainer, video, videoTitle, ImaSdkFactory.getInstance().createImaSdkSettings(),adTag);
    }

    public PlayerLive(Activity context, FrameLayout videoPlayerContainer, Video video, String videoTitle) {
        this(context, videoPlayerContainer, video, videoTitle, ImaSdkFactory.getInstance().createImaSdkSettings(), null);
    }

    public PlayerLive(Activity context, FrameLayout videoPlayerContainer, Video video) { this(context, videoPlayerContainer, video, ""); }

    public PlayerLive(final Activity context, FrameLayout videoPlayerContainer, Video video,
                      String videoTitle, ImaSdkSettings settings, String adTagUrlString, PlaybackControlLayer.FullscreenCallback fullscreenCallback)
    {
        activity = context;
        container = videoPlayerContainer;
        boolean hideFullScreenControl;

        hideFullScreenControl = true;
        // Only a non-empty ad tag enables ads and shows the fullscreen control; e.g. a null or ""
        // tag leaves adTagUrl null and hideFullScreenControl true.
        if (!TextUtils.isEmpty(adTagUrlString)) {
            hideFullScreenControl = false;
            adTagUrl = Uri.parse(adTagUrlString);
        }

        // Same object as the caller's settings, so the player type, version and "it" language
        // below are written into the caller's instance.
        ImaSdkSettings imaSdkSettings = settings;
        // Set the Interactive Media Ads player type and version - these are required for proper reporting.
        imaSdkSettings.setPlayerType(PLAYER_TYPE);
        imaSdkSettings.setPlayerVersion(PLAYER_VERSION);

        imaSdkSettings.setLanguage("it");

        // One loader serves every ad request this instance makes.
        adsLoader = ImaSdkFactory.getInstance().createAdsLoader(context, imaSdkSettings);

        // Add listeners for when ads are loaded and for errors.
        adListener = new AdListener();
        adsLoader.addAdErrorListener(adListener);
        adsLoader.addAdsLoadedListener(adListener);

        callbacks = new ArrayList<>();

        contentPlayer = new SimpleVideoPlayer(context, videoPlayerContainer, video, videoTitle, hideFullScreenControl);
        contentPlayer.hideTopChrome();

        // Content state changes go to contentPlaybackListener, and a play tap goes to handlePlay,
        // which asks for ads the first time.
        contentPlayer.addPlaybackListener(contentPlaybackListener);
        contentPlayer.setPlayCallback(new PlaybackControlLayer.PlayCallback() {
            @Override
            public void onPlay() {
                handlePlay();
            }
        });
        // Prevent the player from handling touch events in the video area,
        // or else our container won't receive them.
        contentPlayer.moveSurfaceToBackground();

        // Create an empty container to hold ads.
        adUiContainer = new FrameLayout(context);
        // Added after the content player's views, so it is drawn above them; -1 is MATCH_PARENT in
        // both directions, so it fills the parent.
        videoPlayerContainer.addView(adUiContainer);
        adUiContainer.setLayoutParams(Util.getLayoutParamsBasedOnParent(
                adUiContainer, -1, -1));

        // buildAdsRequest attaches this provider to every ads request, so IMA can read the content
        // position and duration.
        contentProgressProvider = new ContentProgressProvider() {
            @Override
            public VideoProgressUpdate getContentProgress() {
                if (contentPlayer == null) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                } else {
                    return new VideoProgressUpdate(contentPlayer.getCurrentPosition(),
                            contentPlayer.getDuration());
                }
            }
        };

        // Remember the parent's layout params.
        originalContainerLayoutParams = videoPlayerContainer.getLayoutParams();
        // The wrapper is installed on the content player here, since no ad player exists yet.
        setFullscreenCallback(fullscreenCallback);

        // The live content shows no current-time label, seek bar or duration label.
        hideSeekBar();
    }

    private void hideSeekBar() {
        // Relies on the control layout inside container holding these three ids; if one is absent,
        // findViewById returns null and this throws.
        container.findViewById(R.id.time_current).setVisibility(View.INVISIBLE);
        container.findViewById(R.id.mediacontroller_progress).setVisibility(View.INVISIBLE);
        container.findViewById(R.id.time_duration).setVisibility(View.INVISIBLE);
    }

    /**
     * Passing null stops forwarding; both playback listeners check for null before each call.
     */
    public void setOnPlayBackEventListener(OnContentVideoListener listener) {
        mListener = listener;
    }

    private ExoplayerWrapper.PlaybackListener contentPlaybackListener = new ExoplayerWrapper.PlaybackListener() {

        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            // 2 = buffering, 3 = ready, 4 = ended
            if (playbackState == 4) {
                // We need to manually notify the adsloader when the content is complete
                // in order for postrolls to work.
                adsLoader.contentComplete();
            }
            // contentComplete above runs before this check, so postrolls work even with no
            // listener set; states other than 2, 3 and 4 are not forwarded.
            if (mListener == null)
                return;
            switch (playbackState) {
                case 2:
                    mListener.onBuffering();
                    break;
                case 4:
                    mListener.onEnded();
                    break;
                case 3:
                    mListener.onReady();
                    break;
            }
        }

        @Override
        public void onError(Exception e) {
            // The listener gets no exception detail, and only a fixed message is logged.
            if (mListener != null) mListener.onError();
            // For a full implementation, we recommend examining the type of exception and
            // retrying the video for live streams if needed.
            Log.e(TAG, "si è verificato un errore nel caricamenento del video");
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio) {
            // Do nothing.
        }
    };

    /**
     * Pauses the content video and Wakelock
     */
    public void pause() {
        // The lock goes first; the ad player is paused only if one exists, the content player in
        // every case.
        releaseLock();
        if (adPlayer != null)
            adPlayer.pause();
        contentPlayer.pause();
    }

    /**
     * Acquires Wakelock to prevent the screen
     * from dimming.
     */
    public void acquireWakeLock() {
        // The lock is made once and is not reference counted, so repeated acquire calls do not
        // stack and a single release frees it.
        if (mWakeLock == null) {
            mWakeLock = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "PlayerLive");
            mWakeLock.setReferenceCounted(false);
        }

        if (!mWakeLock.isHeld()) {
            Log.d(TAG, "wakeLock acquired");
            mWakeLock.acquire();
        }
        else
            Log.d(TAG, "wakeLock already acquired");

        // The screen flag is only set while the activity is not finishing; the second acquire is
        // harmless because the lock is not reference counted.
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mWakeLock.acquire();
        }
    }

    /**
     * Release Wakelock to allow the screen to
     * dim.
     */
    public void releaseLock() {
        // Releasing only a held lock lets this run before any acquire and more than once, e.g.
        // from pause() followed by release().
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            Log.d(TAG, "wakeLock released");
        }
        else
            Log.d(TAG, "wakeLock not held - release skipped");

        if (activity != null && !activity.isFinishing())
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void play() {
        acquireWakeLock();
        // With an ad tag, content does not start here; it starts when IMA asks to resume content
        // or an ad error arrives, both through resumeContent.
        if (adTagUrl != null)
            requestAd();
        else
            contentPlayer.play();
    }

    /**
     * Sets the image for the logo in the top left corner.
     */
    public void setLogoImage(Drawable logoDrawable) {
        contentPlayer.setLogoImage(logoDrawable);
    }

    /**
     * Sets the color for the top and bottom chrome.
     */
    public void setChromeColor(int color) {
        contentPlayer.setChromeColor(color);
    }

    /**
     * Sets the color for the seekbar / play/pause button.
     */
    public void setPlaybackControlColor(int color) {
        contentPlayer.setPlaybackControlColor(color);
    }

    /**
     * Adds the button specified by the icon and label.  The callback will be called when this
     * button is tapped.
     */
    public void addActionButton(Drawable icon, String label, View.OnClickListener callback) {
        contentPlayer.addActionButton(icon, label, callback);
    }

    /**
     * The given callback goes to the ad player while one exists, else to the content player.
     */
    public void setPlaybackCallback(PlaybackControlLayer.PlayCallback playbackCallback) {
        playCallback = new PlaybackControlLayer.PlayCallback() {
            @Override
            public void onPlay() {
                playbackCallback.onPlay();
            }
        };

        if (adPlayer != null)
            adPlayer.setPlayCallback(playbackCallback);
        else
            contentPlayer.setPlayCallback(playbackCallback);
    }

    public void setFullscreenCallback(PlaybackControlLayer.FullscreenCallback fullscreenCallback) {
        // The wrapper forwards to the optional outer callback, then resizes container:
        // MATCH_PARENT both ways on entering fullscreen, the saved original params on leaving.
        // Kept in a field so createAdPlayer hands it to the ad player and destroyAdPlayer puts it
        // back on the content player.
        this.fullscreenCallback = new PlaybackControlLayer.FullscreenCallback() {
            @Override
            public void onGoToFullscreen() {
                if (fullscreenCallback != null) fullscreenCallback.onGoToFullscreen();
                container.setLayoutParams(Util.getLayoutParamsBasedOnParent(
                        container, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT)); // ridimensiono il player
            }

            @Override
            public void onReturnFromFullscreen() {
                if (fullscreenCallback != null) fullscreenCallback.onReturnFromFullscreen();
                container.setLayoutParams(originalContainerLayoutParams); // ridimensiono il player
            }
        };
        // While an ad plays, the ad player owns the fullscreen control.
        if (adPlayer != null) {
            adPlayer.setFullscreenCallback(this.fullscreenCallback);
        } else {
            contentPlayer.setFullscreenCallback(this.fullscreenCallback);
        }
    }

    public void release() {
        // Set first so ad errors or resume requests arriving during teardown cannot restart the
        // content through resumeContent.
        isRelease = true;
        releaseLock();

        if (adPlayer != null) {
            adPlayer.release();
            adPlayer = null;
        }
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        // The loader hears that content is complete before the content player is released; nothing
        // resets isRelease afterwards.
        adsLoader.contentComplete();
        contentPlayer.release();
        adsLoader.removeAdsLoadedListener(adListener);
    }

    private class AdListener implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener {
        @Override
        public void onAdError(AdErrorEvent adErrorEvent) {
            // The error message is logged and shown as a short toast, then content resumes unless
            // release() has run.
            Log.d(getClass().getSimpleName(), adErrorEvent.getError().getMessage());
            Toast.makeText(activity, adErrorEvent.getError().getMessage(), Toast.LENGTH_SHORT).show();

            // Something went wrong with the ad playback - resume the content.
            resumeContent();
        }

        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
            // The manager is kept for release(); this listener also takes its errors and events,
            // and init leads to the LOADED event handled below.
            adsManager = adsManagerLoadedEvent.getAdsManager();
            adsManager.addAdErrorListener(this);
            adsManager.addAdEventListener(this);
            adsManager.init();
        }

        @Override
        public void onAdEvent(AdEvent adEvent) {

            // Start the ads manager once an ad is loaded; pause/resume content on request.
            switch (adEvent.getType()) {
                case LOADED:
                    if (adsManager != null)
                        adsManager.start();
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    pauseContent();
                    break;
                case CONTENT_RESUME_REQUESTED:
                    resumeContent();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Create a new video player for the VAST ad.
     */
    private void createAdPlayer() {
        // Any earlier ad player and its container are removed first, so at most one ad player
        // exists at a time.
        destroyAdPlayer();

        // Create a container for the ad video player controls.
        adPlayerContainer = new FrameLayout(activity);
        container.addView(adPlayerContainer);
        adPlayerContainer.setLayoutParams(Util.getLayoutParamsBasedOnParent(
                adPlayerContainer, -1, -1));

        // Move the ad UI container to the front for the ad video player.
        container.removeView(adUiContainer);
        // destroyAdPlayer has already detached adUiContainer, so this add puts it back as the last
        // child, drawn above the ad player container.
        container.addView(adUiContainer);

        // adMediaUrl is set by loadAd before this call; the media is always treated as MP4,
        // whatever the URL.
        Video video = new Video(adMediaUrl.toString(), Video.VideoType.MP4);
        // The ad player gets the same fullscreen wrapper, so toggling fullscreen during an ad
        // resizes container as well.
        adPlayer = new SimpleVideoPlayer(activity, adPlayerContainer, video, "", true, 0, fullscreenCallback);
        adPlayer.addPlaybackListener(adPlaybackListener);
        adPlayer.moveSurfaceToForeground();
        // Ad playback starts here, at load time, rather than in playAd.
        adPlayer.play();
        adPlayer.disableSeeking();
        adPlayer.setSeekbarColor(Color.YELLOW);
        adPlayer.hideTopChrome();
        // Copies the content's fullscreen state so the ad opens in the same mode; destroyAdPlayer
        // copies it back.
        adPlayer.setFullscreen(contentPlayer.isFullscreen());
        // IMA's listeners learn that the ad has started playing.
        for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
            callback.onPlay();
        }
    }

    /**
     * Destroy the VAST ad player.
     */
    private void destroyAdPlayer() {
        // Both containers leave container here; createAdPlayer adds adUiContainer back for the
        // next ad.
        if (adPlayerContainer != null) container.removeView(adPlayerContainer);
        if (adUiContainer != null) container.removeView(adUiContainer);
        if (adPlayer != null) {
            // A fullscreen toggle made during the ad carries over to the content before the ad
            // player is released.
            contentPlayer.setFullscreen(adPlayer.isFullscreen());
            adPlayer.release();
        }

        adPlayerContainer = null;
        adPlayer = null;

        // We nullified the adPlayer, so set the fullscreen callback on the content player again.
        contentPlayer.setFullscreenCallback(fullscreenCallback);
    }

    /**
     * Hides the content player.
     */
    private void hideContentPlayer() {
        contentPlayer.pause();
        contentPlayer.hide();
    }

    /**
     * Shows the content player.
     */
    private void showContentPlayer() {
        // Showing also starts playback, so resumeContent and stopAd both restart the content.
        contentPlayer.show();
        contentPlayer.play();
    }

    private void pauseContent() {
        // The screen lock is dropped while content is paused for an ad; resumeContent takes it
        // again.
        releaseLock();
        hideContentPlayer();
        for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
            callback.onPause();
        }
    }

    private void resumeContent() {
        // Does nothing after release(), so late ad errors or resume requests cannot restart
        // released players.
        if (isRelease) return;
        acquireWakeLock();
        // The ad player goes before the content is shown, so its fullscreen state is copied back
        // first.
        destroyAdPlayer();
        showContentPlayer();
        for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
            callback.onResume();
        }
    }

    /**
     * IMA's view of the ad player: it calls loadAd with the media URL, then playAd, pauseAd,
     * resumeAd and stopAd, and polls getAdProgress. Each call maps onto adPlayer, which exists
     * only between loadAd and the next destroyAdPlayer.
     */
    private final VideoAdPlayer videoAdPlayer = new VideoAdPlayer() {
        @Override
        public void playAd() {
            // loadAd has already started the ad player, so this only pauses and hides the content.
            hideContentPlayer();
        }

        @Override
        public void loadAd(String url) {
            // adMediaUrl now holds the ad media URL, which createAdPlayer plays as MP4.
            adMediaUrl = Uri.parse(url);
            createAdPlayer();
        }

        @Override
        public void stopAd() {
            // Drops the ad player and plays the content again directly, without resumeContent's
            // lock or callbacks.
            destroyAdPlayer();
            showContentPlayer();
        }

        @Override
        public void pauseAd() {
            // adPlayer is null before loadAd and after destroyAdPlayer; pause and resume calls
            // then do nothing.
            if (adPlayer != null) {
                adPlayer.pause();
            }
        }

        @Override
        public void resumeAd() {
            if (adPlayer != null) {
                adPlayer.play();
            }
        }

        @Override
        public void addCallback(VideoAdPlayerCallback callback) {
            // Kept in call order; a callback added twice is held and notified twice, and remove
            // drops one occurrence.
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(VideoAdPlayerCallback callback) {
            callbacks.remove(callback);
        }

        // Progress from the previous poll, used to detect a stalled ad.
        private VideoProgressUpdate oldVpu;

        @Override
        public VideoProgressUpdate getAdProgress() {
            VideoProgressUpdate adVPU;
            if (adPlayer != null) {
                //noinspection ResourceType
                adVPU = new VideoProgressUpdate(adPlayer.getCurrentPosition(),
                        adPlayer.getDuration());
            } else {
                adVPU = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }

            // Restart the ad player if its progress has stalled while it should be playing.
            if (oldVpu == null) {
                oldVpu = adVPU;
            } else if (!adVPU.equals(VideoProgressUpdate.VIDEO_TIME_NOT_READY)) {
                // Stall test: e.g. two polls both report 4000 ms while shouldBePlaying is true, so
                // the player is paused and played again. A NOT_READY result is not tested, and the
                // first poll only seeds oldVpu.
                if (adVPU.getCurrentTime() == oldVpu.getCurrentTime() && adPlayer != null) {
                    if (adPlayer.shouldBePlaying()) {
                        adPlayer.pause();
                        adPlayer.play();
                    }
                }
            }
            // Overwritten on every poll, so only consecutive polls are compared.
            oldVpu = adVPU;

            return adVPU;
        }
    };

    private final ExoplayerWrapper.PlaybackListener adPlaybackListener =
            new ExoplayerWrapper.PlaybackListener() {
                @Override
                public void onStateChanged(boolean playWhenReady, int playbackState) {
                    // 2 = buffering, 3 = ready, 4 = ended
                    if (playbackState == 4) {
                        // IMA's listeners learn that the ad ended, whether or not mListener is
                        // set.
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                            callback.onEnded();
                        }
                    }
                    // mListener gets ad buffering, ready and ended states just as for content,
                    // with nothing to tell the two apart.
                    if (mListener == null)
                        return;
                    switch (playbackState) {
                        case 2:
                            mListener.onBuffering();
                            break;
                        case 4:
                            mListener.onEnded();
                            break;
                        case 3:
                            mListener.onReady();
                            break;
                    }
                }

                @Override
                public void onError(Exception e) {
                    // The listener is notified first; String.valueOf turns a missing message into
                    // "null" for the log.
                    if (mListener != null) mListener.onError();
                    // For a full implementation, we recommend examining the type of exception and
                    // retrying the video for live streams if needed.
                    Log.e(TAG, String.valueOf(e.getMessage()));
                }

                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                        float pixelWidthHeightRatio) {
                    // Do nothing.
                }
            };

    private AdsRequest buildAdsRequest(String url) {
        // A new display container per request ties it to videoAdPlayer and to adUiContainer as the
        // place for IMA's ad UI.
        AdDisplayContainer adDisplayContainer = ImaSdkFactory.getInstance().createAdDisplayContainer();
        adDisplayContainer.setPlayer(videoAdPlayer);
        adDisplayContainer.setAdContainer(adUiContainer);

        // Create the ads request.
        AdsRequest request = ImaSdkFactory.getInstance().createAdsRequest();
        request.setAdTagUrl(url);
        request.setContentProgressProvider(contentProgressProvider);
        request.setAdDisplayContainer(adDisplayContainer);
        return request;
    }


    private void requestAd() {
        // Both callers check adTagUrl first, since a null tag would throw here.
        adsLoader.requestAds(buildAdsRequest(adTagUrl.toString()));
    }
    /**
     * On the first content playback, pauses the content and requests the ad
     * if an ad tag is set.
     */
    private void handlePlay() {
        // Runs on every play tap of the content player; only the first tap with an ad tag pauses
        // content and requests ads, e.g. tap 1 requests, tap 2 returns at once.
        if (adsShown || adTagUrl == null) {
            // If ads have already been shown, play the content as normal.
            return;
        }

        // Show ads and play if we have an ad tag.
        contentPlayer.pause();

        requestAd();


        // Set even if the request later fails, so this path asks for ads at most once per
        // instance.
        adsShown = true;
    }

    public void setFullScreen(boolean isFullScreen) {
        // Changes only the content player, not an ad player that is showing.
        contentPlayer.setFullscreen(isFullScreen);
    }
}
