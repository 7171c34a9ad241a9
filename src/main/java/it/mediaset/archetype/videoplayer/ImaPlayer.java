package it.mediaset.archetype.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.Ad;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A player that plays ads served through the IMA SDK and the main content.
 * Ads are played using a SimpleVideoPlayer, and the main content is played using a
 * RTISimpleVideoPlayer.
 * The ads are loaded and trafficked by an AdsLoader, which is part of the IMA SDK.
 */
public class ImaPlayer {

    /**
     * Reported to the IMA SDK through ImaSdkSettings in the constructor.
     */
    private static String PLAYER_VERSION = "0.2.1",

    PLAYER_TYPE = "google/gmf-android", PLAYER_LANGUAGE = "it";

    /**
     * Holds the listener for all ad reports. Every call site checks for a null listener, so
     * leaving it unset silences the reports.
     */
    public class AdService {
        private RTIVideoPlayerControlLayerListener mListener;

        public RTIVideoPlayerControlLayerListener getListener() {
            return mListener;
        }

        public void setListener(RTIVideoPlayerControlLayerListener listener) {
            mListener = listener;
        }
    }

    public AdService adService = new AdService();

    /**
     * The player that will play the main content.
     */
    private RTISimpleVideoPlayer contentPlayer;
    /**
     * The player that will play the ad.
     */
    private SimpleVideoPlayer adPlayer;

    /**
     * The handler for loading and trafficking ads.
     */
    private AdsLoader adsLoader;
    /**
     * Reports the progress of the content video to the IMA SDK.
     */
    private ContentProgressProvider contentProgressProvider;
    /**
     * The last reported ad progress, used to detect a stalled ad player.
     */
    private VideoProgressUpdate oldVpu;

    /**
     * Similar to contentPlayer's container, but for ad playback.
     */
    private FrameLayout adPlayerContainer;

    /**
     * The view to hold displayed ads.
     */
    private FrameLayout adUiContainer;

    /**
     * The main container that holds all of the views in an application.
     */
    private FrameLayout container;

    /**
     * The activity this Player lies in.
     */
    private Activity activity;

    /**
     * This is the URL for the ad which is returned by the ad server.
     */
    private Uri adTagUrl;

    /**
     * A list of objects that are notified of different play/pause events.
     */
    private List<VideoAdPlayer.VideoAdPlayerCallback> callbacks;

    private PlaybackControlLayer.FullscreenCallback fullscreenCallback;

    private RTIVideoPlayerControlLayer contentRTIVideoPlayerControlLayer;

    private boolean adsShown;
    
    private boolean adRequested;

    /**
     * Use this to optionally listen for various Ad events.
     */
    private AdListener adListener;

    private AdsManager adsManager;

    private ViewGroup.LayoutParams originalContainerLayoutParams;

    /**
     * Used for the foreground ad player.
     */
    private final ExoplayerWrapper.PlaybackListener adPlaybackListener = new ExoplayerWrapper.PlaybackListener() {
        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            // 4: playback ended
            if (playbackState == 4) {
                // Ended (state 4) is relayed to every SDK callback so the SDK can move to the next
                // ad or resume content. Other states are not forwarded; errors go through onError.
                for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                    callback.onEnded();
                }
            }
        }

        @Override
        public void onError(Exception e) {
            for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                callback.onError();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio) {
        }
    };

    /**
     * Used for the content player, to listen to playback events.
     */
    private final ExoplayerWrapper.PlaybackListener contentPlaybackListener = new ExoplayerWrapper.PlaybackListener() {
        int lastPlaybackState;

        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            // Control layer notifications fire only on a change of state, so repeated reports of
            // the same state are dropped.
            if (lastPlaybackState != playbackState) {
                if (null != contentRTIVideoPlayerControlLayer) {
                    switch (playbackState) {
                    case 2: // buffering
                        contentRTIVideoPlayerControlLayer.onBuffering();
                        break;
                    case 3: // ready
                        contentRTIVideoPlayerControlLayer.onReady();
                        break;
                    case 4: // ended
                        contentRTIVideoPlayerControlLayer.onStop();
                        break;
                    }
                }
            }
            lastPlaybackState = playbackState;

            // If the content just finished playing and we have some post-roll ads left, play 'em.
            if (null != adsLoader && playbackState == 4) {
                // Unlike the control layer calls above, this runs on every ended report, even a
                // repeated one.
                adsLoader.contentComplete();
            }
        }

        @Override
        public void onError(Exception e) {
            if (null != contentRTIVideoPlayerControlLayer) {
                contentRTIVideoPlayerControlLayer.onError(e);
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio) {
        }
    };

    /**
     * An implementation of a VideoAdPlayer that will be added as a Control to the adsLoader.
     */
    private final VideoAdPlayer videoAdPlayer = new VideoAdPlayer() {
        @Override
        public void playAd() {
            // The ad is already playing from loadAd. This only flags the control layer and hides
            // the content, and only in INTERNAL playback with a control layer present.
            if (null != contentRTIVideoPlayerControlLayer
                    && RTIVideoPlayer.getInstance().getDeviceRiproduction() == RTIVideoPlayer.DeviceRiproduction.INTERNAL) {
                contentRTIVideoPlayerControlLayer.setIsPlayingAds(true);
                hideContentPlayer();
            }
        }

        @Override
        public void loadAd(String url) {
            // From here on adTagUrl holds the ad media URL handed over by the SDK, not the ad tag,
            // and createAdPlayer plays this field as an MP4.
            adTagUrl = Uri.parse(url);
            if (RTIVideoPlayer.getInstance().getDeviceRiproduction() == RTIVideoPlayer.DeviceRiproduction.INTERNAL) {
                // createAdPlayer starts the ad at once and reports onPlay to the callbacks.
                // Outside INTERNAL playback no player is created and the URL is only stored.
                createAdPlayer();
            }
        }

        @Override
        public void pauseAd() {
        }

        @Override
        public void stopAd() {
            // Without a content control layer this does nothing, and the ad player is left in
            // place.
            if (null != contentRTIVideoPlayerControlLayer) {
                contentRTIVideoPlayerControlLayer.setIsPlayingAds(false);
                destroyAdPlayer();
                showContentPlayer();
            }
        }

        @Override
        public void resumeAd() {
            if (null != adPlayer && RTIVideoPlayer.getInstance().getDeviceRiproduction() == RTIVideoPlayer.DeviceRiproduction.INTERNAL) {
                adPlayer.play();
            }
        }

        @Override
        public void addCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public VideoProgressUpdate getAdProgress() {
            // The IMA SDK polls this while an ad plays. Each poll also passes the position in
            // milliseconds to AdListener.onAdProgress, which drives the started and playing
            // reports.
            VideoProgressUpdate vpu = null;
            if (null != adPlayer) {
            	adListener.onAdProgress(adPlayer.getCurrentPosition());
                vpu = new VideoProgressUpdate(adPlayer.getCurrentPosition(), adPlayer.getDuration());
            } else {
                vpu = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            
            // If the ad position has not moved while it should be playing, restart the ad player.
            if(oldVpu == null) {
                // The first poll only records a baseline, so no restart can happen before a second
                // poll.
                oldVpu = vpu;
            } else {
                if(!vpu.equals(VideoProgressUpdate.VIDEO_TIME_NOT_READY)) {
                    // A stall is two successive ready updates at the same millisecond, for example
                    // 4200 ms twice. If shouldBePlaying() is true, one pause/play cycle nudges the
                    // ad player. Not-ready updates never count.
                    if(vpu.getCurrentTime() == oldVpu.getCurrentTime()) {
                        if(null != adPlayer && adPlayer.shouldBePlaying()) {
                            adPlayer.pause();
                            adPlayer.play();
                        }
                    }
                }
            }
            
            // The baseline always moves to the latest update, including a not-ready one, so a
            // stall needs two consecutive equal ready positions.
            oldVpu = vpu;

            return vpu;
        }
    };

    private boolean adsShowClose = false;
    
    
    public boolean isAdsShowClose() {
		return adsShowClose;
	}
    public void setAdsShowClose(boolean adsShowClose) {
		this.adsShowClose = adsShowClose;
	}

    /**
     * Constructs an instance of the player with the required settings and ad tag.
     *
     * @param activity The Activity that this player view lives in.
     * @param container Layout to contain the player.
     * @param contentVideo The content video to play.
     */
    public ImaPlayer(Activity activity, FrameLayout container, Video contentVideo, ImaSdkSettings imaSdkSettings, String adTagUrlString
            , int contentVideoStartPositionMs, RTIVideoPlayerControlLayer videoPlayerControlLayer, PlaybackControlLayer.FullscreenCallback fullscreenCallback ) {
        this.activity = activity;
        this.container = container;
        this.contentRTIVideoPlayerControlLayer = videoPlayerControlLayer;

        if(null != adTagUrlString) {
            this.adTagUrl = Uri.parse(adTagUrlString);
        }

        // These identify the player to the IMA SDK and are set before the loader is created from
        // these settings.
        imaSdkSettings.setPlayerType(PLAYER_TYPE);
        imaSdkSettings.setPlayerVersion(PLAYER_VERSION);
        imaSdkSettings.setLanguage(PLAYER_LANGUAGE);
        // Create an AdsLoader.
        adsLoader = ImaSdkFactory.getInstance().createAdsLoader(activity, imaSdkSettings);
        // Add listeners for when ads are loaded and for errors.
        adListener = new AdListener();
        // One AdListener handles loader errors, manager loads and later manager events, so its
        // flags and counters span every ad of this player.
        adsLoader.addAdErrorListener(adListener);
        adsLoader.addAdsLoadedListener(adListener);

        // We'll keep track of all the objects that want to be notified of different playback events.
        callbacks = new ArrayList<VideoAdPlayer.VideoAdPlayerCallback>();


        // Setup the content video player.
        contentPlayer = new RTISimpleVideoPlayer(activity, container, contentVideo, true,
                contentVideoStartPositionMs, videoPlayerControlLayer, null);
        // Add a listener to the content video so that we can handle playback events.
        contentPlayer.addPlaybackListener(contentPlaybackListener);
        // Play presses on the content controls go through handlePlay, which requests the ad on the
        // first press.
        contentPlayer.setPlayCallback(new PlaybackControlLayer.PlayCallback() {

            @Override
            public void onPlay() {
                handlePlay();
            }
        });
        // Move the surface of the player to the background.
        contentPlayer.moveSurfaceToBackground();

        // We'll add the ad view to this layout. This gets passed to the AdsLoader.
        adUiContainer = new FrameLayout(activity);
        // Added after the content player's views so the ad UI sits above them. createAdPlayer
        // re-adds it to keep it on top.
        container.addView(adUiContainer);
        adUiContainer.setLayoutParams(Util.getLayoutParamsBasedOnParent(adUiContainer, -1, -1));

        // We'll use this ContentProgressProvider to control when our ads get loaded.
        contentProgressProvider = new ContentProgressProvider() {
            @Override
            public VideoProgressUpdate getContentProgress() {
                if (contentPlayer == null) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate(contentPlayer.getCurrentPosition(),
                        contentPlayer.getDuration());
            }
        };

        // Captured before setFullscreenCallback, so the fullscreen wrapper has the non-fullscreen
        // params to restore.
        this.originalContainerLayoutParams = container.getLayoutParams();

        this.setFullscreenCallback(fullscreenCallback);
    }



    public ImaPlayer(Activity activity, FrameLayout container, Video contentVideo, ImaSdkSettings imaSdkSettings, String adTagUrlString) {
        this(activity, container, contentVideo, imaSdkSettings, adTagUrlString, 0, null, null);
    }

    public ImaPlayer(Activity activity, FrameLayout container, Video contentVideo,
                     String adTagUrlString, RTIVideoPlayerControlLayer videoPlayerControlLayer, PlaybackControlLayer.FullscreenCallback fullscreenCallback) {
        this(activity, container, contentVideo, ImaSdkFactory.getInstance().createImaSdkSettings(), adTagUrlString, 0, videoPlayerControlLayer, fullscreenCallback);
    }

    public ImaPlayer(Activity activity, FrameLayout container, Video contentVideo,
                     String adTagUrlString, int contentVideoStartPositionMs, RTIVideoPlayerControlLayer videoPlayerControlLayer, PlaybackControlLayer.FullscreenCallback fullscreenCallback) {
        this(activity, container, contentVideo, ImaSdkFactory.getInstance().createImaSdkSettings(), adTagUrlString, contentVideoStartPositionMs, videoPlayerControlLayer, fullscreenCallback);
    }

    public ImaPlayer(Activity activity, FrameLayout container, Video contentVideo) {
        // No ad tag, so play() only ever plays content here.
        this(activity, container, contentVideo, ImaSdkFactory.getInstance().createImaSdkSettings(), null);
    }

    /**
     * This is called when the host application goes to the background.
     * This can be useful to pause the ad to avoid playing ad sounds in the host
     * app's background, for example.
     */
    public void pause() {
        if (null != adsManager) {
            adsManager.pause();
        }

        if (null != adPlayer) {
            adPlayer.pause();
            // Same synthetic-event pattern as in play(). This PAUSED event also sets the
            // listener's paused flag, which stops the playing reports.
            adListener.onAdEvent(new AdEvent() {
                
                @Override
                public Map<String, String> getAdData() {
                    return null;
                }
                
                @Override
                public Ad getAd() {
                    return null;
                }
                
                @Override
                public AdEventType getType() {
                    return AdEventType.PAUSED;
                }
            });
        } else if (null != contentPlayer) {
            // Content is paused only when no ad player exists.
            contentPlayer.pause();
        }
    }

    public void play() {

        // Only INTERNAL playback drives the local players. Any other mode pauses both so nothing
        // plays on the device.
        if(RTIVideoPlayer.getInstance().getDeviceRiproduction() == RTIVideoPlayer.DeviceRiproduction.INTERNAL) {
            if (null != adPlayer) {
                adPlayer.play();
                // A synthetic RESUMED event, with null ad and null ad data, goes straight to the
                // listener so ad listeners hear about this resume. Handlers must cope with getAd()
                // returning null.
                adListener.onAdEvent(new AdEvent() {
                    
                    @Override
                    public Map<String, String> getAdData() {
                        return null;
                    }
                    
                    @Override
                    public Ad getAd() {
                        return null;
                    }
                    
                    @Override
                    public AdEventType getType() {
                        return AdEventType.RESUMED;
                    }
                });
            } else if (null == adTagUrl || adRequested) {
                // Content starts directly when there is no ad tag or a request was already made.
                // Otherwise the first play requests the ad, and content waits for the SDK's pause
                // and resume events.
                contentPlayer.play();
            } else  {
                // requestAd sets adRequested, so a second play() plays the content instead of
                // requesting again.
                requestAd();
            }
        } else {

            if (null != adPlayer) {
                adPlayer.pause();
            }

            if (null != contentPlayer) {
                contentPlayer.pause();
            }

        }
    }

    public void seekTo(int position) {
        if (adPlayer == null && contentPlayer != null) {
            contentPlayer.seekToMs(position);
        }
    }

    public void setFullscreenCallback(final PlaybackControlLayer.FullscreenCallback fullscreenCallback) {
        // The wrapper also resizes the container. Entering fullscreen sets -1 by -1, match-parent
        // both ways. Returning restores the params captured by the constructor. The argument must
        // be non-null by the time either method runs.
        this.fullscreenCallback = new PlaybackControlLayer.FullscreenCallback() {
            @Override
            public void onGoToFullscreen() {
                fullscreenCallback.onGoToFullscreen();
                container.setLayoutParams(Util.getLayoutParamsBasedOnParent(container, -1, -1));
            }

            @Override
            public void onReturnFromFullscreen() {
                fullscreenCallback.onReturnFromFullscreen();
                container.setLayoutParams(originalContainerLayoutParams);
            }
        };

        // The callback goes to whichever player exists now. During construction that is always the
        // content player.
        PlaybackControlLayer.FullscreenCallback installed = fullscreenCallback == null ? null : this.fullscreenCallback;
        if (adPlayer != null) {
            adPlayer.setFullscreenCallback(installed);
        } else {
            contentPlayer.setFullscreenCallback(installed);
        }
    }

    public void release() {
        // Teardown order is ad player, ads manager, loader, content player, then control layer.
        // Each field is nulled, so a repeated release() does nothing.
        if (adPlayer != null) {
            adPlayer.pause();
            adPlayer.release();
            adPlayer = null;
        }

        if (null != adsManager) {
            adsManager.pause();
            adsManager.destroy();
            adsManager = null;
        }

        if (adsLoader != null) {
            adsLoader.removeAdErrorListener(adListener);
            adsLoader.removeAdsLoadedListener(adListener);
            adsLoader.contentComplete();
            adsLoader = null;
        }

        if (contentPlayer != null) {
            // Callbacks are cleared before release, so the released player keeps no reference to
            // them.
            contentPlayer.setFullscreenCallback(null);
            contentPlayer.setPlayCallback(null);
            contentPlayer.pause();
            contentPlayer.release();
            contentPlayer = null;
        }

        if(null != contentRTIVideoPlayerControlLayer ) {
            contentRTIVideoPlayerControlLayer.release();
            contentRTIVideoPlayerControlLayer = null;
        }
    }

    /**
     * Creates the ad player.
     */
    private void createAdPlayer() {
        // Destroy any existing ad player.
        destroyAdPlayer();

        // The new ad container is added last so it covers the content, and adUiContainer is then
        // moved above it.
        adPlayerContainer = new FrameLayout(activity);
        container.addView(adPlayerContainer);
        adPlayerContainer.setLayoutParams(Util.getLayoutParamsBasedOnParent(adPlayerContainer, -1, -1));

        // Bring the ad UI container to front.
        container.removeView(adUiContainer);
        container.addView(adUiContainer);

        // Optionally add a custom control layer with a close button.
        if(adsShowClose) {
	        // The close layer is inflated only for a live activity. It stays GONE until the
	        // STARTED ad event and is hidden again on COMPLETED.
	        if(null != activity && !activity.isFinishing()) {
	            LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            adCustomControlLayer = inflator.inflate(R.layout.rti_ad_video_player_control_layer, null);
	            adCustomControlLayer.setVisibility(View.GONE);
	            container.addView(adCustomControlLayer);
	            // Width -1 and height -2: match parent horizontally, wrap content vertically.
	            adCustomControlLayer.setLayoutParams(Util.getLayoutParamsBasedOnParent(adCustomControlLayer, -1, -2));
	            View closeImageButton = adCustomControlLayer.findViewById(R.id.rti_ad_video_player_control_close_imageButton);
	            if(null != closeImageButton) {
		            closeImageButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
			                // A close tap only reaches the AdService listener. Nothing here stops
			                // the ad.
			                if(null != adService && null != adService.getListener()) {
			                    adService.getListener().videoPlayerDidTapOnClose(v);
			                }
						}
					});
	            }
	        }
        }

        // Create a new player for the ad.
        Video videoAd = new Video(adTagUrl.toString(), Video.VideoType.MP4);
        // The ad is always treated as MP4 and starts at 0 ms.
        adPlayer = new SimpleVideoPlayer(activity, adPlayerContainer, videoAd , "", true,
                0, null);

        // Add a listener to be notified of different ad playback events.
        adPlayer.addPlaybackListener(adPlaybackListener);

        // Move the ad player surface to the foreground.
        adPlayer.moveSurfaceToForeground();

        // Ready, set, go!
        adPlayer.play();
        adPlayer.disableSeeking();
        adPlayer.setSeekbarColor(Color.YELLOW);
        adPlayer.hideTopChrome();
        
        if(null != contentPlayer) {
            // Carry the content player's fullscreen state over. destroyAdPlayer copies it back.
            adPlayer.setFullscreen(contentPlayer.isFullscreen());
        }

        // Notify the callbacks that the ad player started.
        for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
            callback.onPlay();
        }
    }

    public void clearADVPlayer() {
        // Drops the ad player and leaves the content visible but paused, unlike resumeContent,
        // which may resume it.
        destroyAdPlayer();
        if(null != contentPlayer) {
            contentPlayer.show();
            contentPlayer.pause();
        }
    }

    /**
     * Stops and destroys the ad player.
     */
    public void destroyAdPlayer() {
        // Destroy any existing ad player.

        if (null != adPlayerContainer) {
            // adUiContainer and the close layer are detached too. adUiContainer is attached again
            // only by the next createAdPlayer.
            container.removeView(adPlayerContainer);
        }
        if (null != adUiContainer) {
        	container.removeView(adUiContainer);
        }
        if(null != adCustomControlLayer) {
        	container.removeView(adCustomControlLayer);
        }
        if (adPlayer != null) {
            // contentPlayer must be non-null whenever an ad player exists, because its fullscreen
            // state is restored from the ad player.
            contentPlayer.setFullscreen(adPlayer.isFullscreen());
            adPlayer.release();
        }

        // adCustomControlLayer is removed from the container but keeps its reference.
        adPlayerContainer = null;
        adPlayer = null;

    }

    /**
     * Hides the content player.
     */
    private void hideContentPlayer() {
        if(null != contentRTIVideoPlayerControlLayer && null != contentPlayer) {
            // When the control layer shows the replay icon, the content is hidden without being
            // paused.
            if(contentRTIVideoPlayerControlLayer.mCurrentIconState != RTIVideoPlayerControlLayer.RTIVideoPlayerCurrentIconState.RTIVideoPlayerCurrentIconStateReplay) {
                contentPlayer.pause();
            }
            contentPlayer.hide();
        }
    }

    /**
     * Shows the content player.
     */
    private void showContentPlayer() {
        // Show the content player.

        if (null != contentRTIVideoPlayerControlLayer && null != contentPlayer) {
            contentPlayer.show();
            // Content resumes automatically only in INTERNAL playback and outside the replay
            // state. Otherwise it is just made visible.
            if (contentRTIVideoPlayerControlLayer.mCurrentIconState
                    != RTIVideoPlayerControlLayer.RTIVideoPlayerCurrentIconState.RTIVideoPlayerCurrentIconStateReplay
                    && RTIVideoPlayer.getInstance().getDeviceRiproduction() == RTIVideoPlayer.DeviceRiproduction.INTERNAL) {
                contentPlayer.play();
            }
        }
    }

    /**
     * Pauses the content because an ad is about the play.
     */
    private void pauseContent() {
        // Runs on CONTENT_PAUSE_REQUESTED. Callbacks hear onPause only after the content is
        // hidden.
        hideContentPlayer();

        // Notify the callbacks that the content is paused.
        for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
            callback.onPause();
        }
    }

    /**
     * Resumes the content because an ad is finished.
     */
    private void resumeContent() {
        // Runs on CONTENT_RESUME_REQUESTED and on any ad error. The ad player is removed first,
        // then the content is shown, then callbacks hear onResume.
        destroyAdPlayer();
        showContentPlayer();

        for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
            callback.onResume();
        }
    }

    /**
     * Creates an AdsRequest object consisting of the ad URL, and VideoAdPlayer and ContentProgressProvider callbacks.
     *
     * @return the AdsRequest to use to make an ad request.
     */
    private AdsRequest buildAdsRequest(String imaAdTagUrl) {
        // Each request gets a fresh display container. It is wired to videoAdPlayer, so the SDK
        // drives ad playback through it, and to adUiContainer for the SDK's ad UI.
        AdDisplayContainer adDisplayContainer = ImaSdkFactory.getInstance().createAdDisplayContainer();
        adDisplayContainer.setPlayer(videoAdPlayer);
        adDisplayContainer.setAdContainer(adUiContainer);
        AdsRequest request = ImaSdkFactory.getInstance().createAdsRequest();
        // The SDK times ad breaks from content progress. After release the provider reports
        // not-ready.
        request.setContentProgressProvider(contentProgressProvider);
        request.setAdTagUrl(imaAdTagUrl);
        request.setAdDisplayContainer(adDisplayContainer);
        return request;
    }

    /**
     * Requests an ad from the IMA SDK.
     */
    private void requestAd() {
    	// Set before the request, so play() will not request again even if the request fails.
    	adRequested = true;
        // adTagUrl must be non-null here. Both callers check that first.
        adsLoader.requestAds(buildAdsRequest(adTagUrl.toString()));
    }

    /**
     * Respond appropriately when the user presses play. If an ad hasn't been shown, we'll request
     * and show an ad.
     */
    private void handlePlay() {
        // adsShown limits this to one request per player instance. With no ad tag it does nothing.
        if (!adsShown && !adRequested && adTagUrl != null) {
            // Pause the player to prevent it from playing the content until after the ad plays.
            contentPlayer.pause();
            requestAd();
            adsShown = true;
        }
    }

    /**
     * Contains event handlers specific to the ad, such as ad loaded, ad error, etc.
     */
    private class AdListener
            implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener {
    	
    	
    	/**
    	 * This listener lives as long as the player, so the index path counters accumulate across
    	 * all ad sessions.
    	 */
    	private RTIVideoPlayerAdsIndexPath adsIndexPath = new RTIVideoPlayerAdsIndexPath();
    	/**
    	 * Quartile flags stop duplicate quartile reports within one ad and are cleared on
    	 * COMPLETED.
    	 */
    	private boolean firstQuartile = false;
    	private boolean midpoint = false;
    	private boolean thirdQuartile = false;
    	/**
    	 * didStart is never cleared, so the did-start report happens at most once per player.
    	 */
    	private boolean didStart = false;
    	/**
    	 * paused suppresses the periodic playing reports. PAUSED and CLICKED set it. STARTED,
    	 * RESUMED and COMPLETED clear it.
    	 */
    	private boolean paused = false;
        @Override
        public void onAdError(AdErrorEvent adErrorEvent) {
            // An error occurred, and we should exit the ad and continue with our content.
            if(null != adService && null != adService.getListener()) {
                adService.getListener().adsVideoPlayerDidFailedWithErrorEvent(adErrorEvent);
            }
            // Whatever the error source, content continues through resumeContent.
            Log.d(getClass().getSimpleName(), adErrorEvent.getError().getMessage());
            resumeContent();
        }

        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
            // Initialize the ads manager and listen to its events.
            adsManager = adsManagerLoadedEvent.getAdsManager();
            // Listeners are attached before init(), so the LOADED event that follows reaches
            // onAdEvent.
            adsManager.addAdErrorListener(this);
            adsManager.addAdEventListener(this);
            adsManager.init();
        }

        /**
         * An event was raised by the ads manager. We can specify what to do in different cases. In this example, we specify
         * to start the content video when the ad is done.
         */
        @Override
        public void onAdEvent(AdEvent adEvent) {
            switch (adEvent.getType()) {
                case LOADED:
                    if (null != adsManager) {
                        // The manager starts as soon as it reports LOADED.
                        adsManager.start();
                    }
                    
                    if(null != adService && null != adService.getListener()) {
                        adService.getListener().adsVideoPlayerLoadedAtIndexPath(adsIndexPath);                    	
                    }
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    pauseContent();
                    // Incremented before notifying, so the listener sees the new session number.
                    adsIndexPath.incrementSessionNumber();
                    if(null != adService && null != adService.getListener()) {
                        adService.getListener().adsVideoPlayerPauseContent(adsIndexPath, adEvent.getAd());
                        adService.getListener().adsVideoPlayerDidStartSession(adsIndexPath.getSessionNumber());
                    }
                    break;
                case CONTENT_RESUME_REQUESTED:
                    resumeContent();
                    if(adsIndexPath.getSessionNumber() >= 0) {
                        if(null != adService && null != adService.getListener()) {
                            adService.getListener().adsVideoPlayerResumeContent(adsIndexPath, adEvent.getAd());
                            adService.getListener().adsVideoPlayerDidStopSession(adsIndexPath.getSessionNumber());
                            adsIndexPath.setVideoNumberInSession(-1);
                        }
                    }
                    break;
                case STARTED:
                	paused = false;
                    if(null != adService && null != adService.getListener()) {
                        // Video counters advance only when a listener is registered.
                        adsIndexPath.incrementVideoNumber();
                        adsIndexPath.incrementVideoNumberInSession();
                        adService.getListener().adsVideoPlayerStartedAtIndexPath(adsIndexPath, adEvent.getAd());
                    }
                    
                    if(adCustomControlLayer != null) {
                       adCustomControlLayer.setVisibility(View.VISIBLE);
                    }
                    
                    break;
                case COMPLETED:
                	firstQuartile = false;
                	midpoint = false;
                	thirdQuartile = false;
                	paused = false;
                    if(null != adService && null != adService.getListener()) {
                        adService.getListener().adsVideoPlayerDidCompleteAtIndexPath(adsIndexPath, adEvent.getAd());
                    }

                    if(adCustomControlLayer != null) {
                        adCustomControlLayer.setVisibility(View.GONE);
                    }
                    
                    break;
                case FIRST_QUARTILE:
                	if(firstQuartile) {
                		break;
                	}
                	firstQuartile = true;
                	if(null != adService && null != adService.getListener()) {
                        adService.getListener().adsVideoPlayerPlayingFirstQuartileAtIndexPath(adsIndexPath);
                    }
                	break;
                case MIDPOINT:
                	if(midpoint) {
                		break;
                	}
                	midpoint = true;
                	if(null != adService && null != adService.getListener()) {
                        adService.getListener().adsVideoPlayerPlayingMidPointAtIndexPath(adsIndexPath);
                    }
                	break;
                case THIRD_QUARTILE:
                	if(thirdQuartile) {
                		break;
                	}
                	thirdQuartile = true;
                	if(null != adService && null != adService.getListener()) {
                        adService.getListener().adsVideoPlayerPlayingThirdQuartileAtIndexPath(adsIndexPath);
                    }
                	break;
                case CLICKED:
                	paused = true;
                    if(null != adService && null != adService.getListener()) {
                        adService.getListener().adsVideoPlayerDidTapAtIndexPath(adsIndexPath, getAdPosition(), getAdDuration());
                    }
                	break;

                case TAPPED:
                {
                    Ad ad = adEvent.getAd();
                    String clickThroughUrl = null;
                    // The click-through URL is read from the SDK's private field via reflection.
	                if(null != ad) {
	                	try {
	                		Field field = ad.getClass().getDeclaredField("clickThroughUrl");
	            			field.setAccessible(true); 
	                		clickThroughUrl = (String)field.get(ad);
	            		} catch (NoSuchFieldException e) {
	            			e.printStackTrace();
	            		} catch (IllegalAccessException e) {
	            			e.printStackTrace();
	            		}
	                }
	                   
	                // If the field is missing or unreadable, the URL stays null. No browser opens,
	                // but the tap is still reported below.
	                if(null != clickThroughUrl) {
	                	if(null != adPlayer) {
	                		// The ad is paused before the browser takes the foreground.
	                		adPlayer.pause();
	                	}
	                   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrl));
	                   activity.startActivity(browserIntent);
	                }
                    if(null != adService && null != adService.getListener()) {
                        adService.getListener().adsVideoPlayerDidTapAtIndexPath(adsIndexPath, getAdPosition(), getAdDuration());
                    }
                }
                    break;
                case PAUSED:
                	paused = true;
                	 if(null != adService && null != adService.getListener()) {
                         adService.getListener().adsVideoPlayerDidPauseAtIndexPath(adsIndexPath, getAdPosition(), getAdDuration());
                         // Both overloads are called, position-based first. Synthetic events from
                         // pause() carry a null ad.
                         adService.getListener().adsVideoPlayerDidPauseAtIndexPath(adsIndexPath, adEvent.getAd());
                     }
                	 break;
                case RESUMED:
                	paused = false;
                	 if(null != adService && null != adService.getListener()) {
                         adService.getListener().adsVideoPlayerDidResumeAtIndexPath(adsIndexPath, getAdPosition(), getAdDuration());
                         adService.getListener().adsVideoPlayerDidResumeAtIndexPath(adsIndexPath, adEvent.getAd());
                     }
                	 break;
             case ALL_ADS_COMPLETED:
                 if(null != adService && null != adService.getListener()) {
                     adService.getListener().videoAndAdsVideoComplete();
             	}
             	break;
             default:
            	 break;
            }

        }
        
		/**
		 * Called on each getAdProgress poll with the position in ms. Zero or negative positions
		 * are ignored, so the start is reported only once the ad has moved.
		 */
		public void onAdProgress(int position) {
			
			if(position <= 0) {
				return;
			}
			
			if(!didStart) {
				didStart = true;
	       		if(null != adService && null != adService.getListener()) {
	                adService.getListener().adsVideoPlayerDidStartAtIndexPath(adsIndexPath, getAdPosition(), getAdDuration());
	            }
			} else {
        		// After the first report, a playing update follows every poll unless paused.
        		if(null != adService && null != adService.getListener() && !paused) {
		            adService.getListener().adsVideoPlayerPlayingAtIndexPath(adsIndexPath, getAdPosition(), getAdDuration());
		        }
			}
			
		}
		
		private double getAdPosition() {
			if(null == adPlayer) {
				return 0;
			}
			
			// Milliseconds to seconds: 15500 ms gives 15.5. Returns 0 when no ad player exists.
			return adPlayer.getCurrentPosition() /  (double) 1000;
		}
		
		private double getAdDuration() {
			if(null == adPlayer) {
				return 0;
			}
			
			return adPlayer.getDuration() /  (double) 1000;
		}
    }
    
    /**
     *  Ad custom Controls and related methods
     *
     */
    
    View adCustomControlLayer = null;
    
    /**
     * Return the SimplePlayer for the ima ad
     * @return ima ad SimplePlayer
     */
    public SimpleVideoPlayer getAdPlayer() {
    	return adPlayer;
    }
    /**
     * Return the RTISimplePlayer for the content video associated to the ima ad
     * @return the RTISimplePlayer for the content video
     */
    public RTISimpleVideoPlayer getContentPlayer() {
    	return contentPlayer;
    }
    

}
