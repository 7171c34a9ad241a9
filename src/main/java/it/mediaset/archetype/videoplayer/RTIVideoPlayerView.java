/*
 * Embeds a video player in a FrameLayout. A control layer draws the cover, buttons and seekbar,
 * and an ImaPlayer built on demand plays the MP4 with optional ads. Playback begins in
 * willStartVideoPlayer. It either plays a known URL at once, or fetches meta info (which chains
 * the CDN request) and the advertising ID in parallel, and the two share one counter so
 * didStartVideoPlayer runs once both have finished. Control-layer, ad and content callbacks keep
 * the playing, paused and stopped flags consistent and register this view with the RTIVideoPlayer
 * singleton as the current player. They also emit analytics, move the view into and out of
 * fullscreen, track viewed and threshold state, and can hand playback to a remote device.
 */
package it.mediaset.archetype.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.libraries.mediaframework.exoplayerextensions.Video;
import com.google.android.libraries.mediaframework.layeredvideo.Util;
import com.google.android.libraries.mediaframework.layeredvideo.VideoSurfaceView;

import it.ixnenex.isstreaming.Device;
import it.ixnenex.isstreaming.DiscoveryListener;
import it.mediaset.archetype.videoplayer.activity.RTIRemoteControlActivity;
import it.mediaset.archetype.videoplayer.utilities.AudiwebCounter;
import it.mediaset.archetype.videoplayer.utilities.Utils;
import it.mediaset.rtisdk.modules.analytics.RTIAnalytics;
import it.mediaset.rtisdk.modules.analytics.RTIAnalyticsVideoBuilder;
import it.mediaset.rtisdk.modules.config.RTIConfig;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ads* and video* callbacks below come in through RTIVideoPlayerControlLayerListener or an
 * interface it extends; this same object is also handed to the ad service as its listener.
 * DiscoveryListener lets remote-device changes refresh the remote button.
 */
public class RTIVideoPlayerView extends FrameLayout implements RTIVideoPlayerControlLayerListener, DiscoveryListener {
    /**
     * Seconds of content progress between Pos analytics events; for example, with a baseline of 0,
     * reaching second 30 fires Pos and moves the baseline to 30.
     */
    private static final int DELTA_TRACK = 30;
    private static final String TAG = "RTIVideoPlayerView";
    private Activity mActivity;
    private Object mUserInfo;
    private ImaPlayer mImaPlayer = null;
    private RTIVideoPlayerControlLayer mControlLayer;
    private ViewGroup mUserPlayingVideoPlayerContainer;
    private RTIVideoPlayerListener mListener;
    /**
     * mAdsTagUrl holds the raw ad tag template with {key} placeholders; getAdsTagUrl fills them
     * each time a player is created.
     */
    private String mVideoId, mVideoUrl, mTitle, mSubtitle, mDescription, mAdsTagUrl, mWebUrl, mShortWebUrl, mAdsBucketId;
    private boolean mVideoPlayerInitialized = false;
    /**
     * The playing, paused and stopped flags are kept mutually exclusive by their setters whenever
     * one is set true; mCanPlayOverCellularNetwork is overwritten from the meta info "connection"
     * field on every load, and mSendAlive alternates so Alive goes out on every other Pos event.
     */
    private boolean mIsPlaying = false,
            mIsPaused = false,
            mIsStopped = false,
            mIsBuffering = false,
            mIsFullscreen = false,
            mCanPlayOverCellularNetwork,
            mIsAutoPlay = false,
            mSendAlive = true;
    /**
     * Random value from 0 to 999998, regenerated by setupViews on every rebuild unless the host
     * overrides it through setVideoSessionId.
     */
    private int mVideoSessionId;
    /**
     * Both are in seconds and stay null until set; they are converted to milliseconds only when
     * passed to the control layer or the player.
     */
    private Double mPosition, mDuration;
    /**
     * Last ad playhead in seconds, used to send one ad playhead event per new whole second.
     */
    private Double mAdsPosition = 0.0;
    private RTIVideoPlayerViewConfiguration mRTIVideoPlayerViewConfiguration = null;
    /**
     * True while the view is being moved between parents, so the detach and attach callbacks that
     * the move triggers do not pause playback, cancel requests or release the player.
     */
    private boolean mTogglingFullscreen = false;
    private int mIdResImageCover = -1;
    private String mImageCover = null;
    /**
     * Orientation recorded on entering fullscreen and handed back to setRequestedOrientation when
     * leaving fullscreen or closing.
     */
    @SuppressWarnings("deprecation")
    private int mPreviousOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Set when an ad pauses content with a valid pod and session, so that the matching content
     * resume sends exactly one Play event and clears it.
     */
    private boolean mAdvPauseContent = false;

    /**
     * True from an ad start until that ad completes; while set, play() and pause() do not send
     * content Play or Pause events.
     */
    private boolean isAdvPlaing = false;

    /**
     * Ensures videoRequestFail notifies the listener and tears down only once per load attempt;
     * willStartVideoPlayer clears it before new requests.
     */
    private boolean mLoadingFailed = false;

    /**
     * The "video" object of the meta info response; rtiAnalyticsTrackEvent sends nothing while
     * this is null.
     */
    private JSONObject mMetaInfo;
    /**
     * Whole-second content position at which the last Pos event was sent, or to which a seek or a
     * position change reset the baseline.
     */
    private int mAnalyticsPosition = 0;
    /**
     * Set when a seek ends, so that the next playing tick sends Play and moves the analytics
     * baseline to the new position.
     */
    private boolean mEndSeek = false;

    /**
     * Layout params the view had before fullscreen, restored by moveVideoToContainer.
     */
    private ViewGroup.LayoutParams mPreviousLayoutParams = null;
    /**
     * didStartVideoPlayer builds a player only while this is true.
     */
    private boolean mIsAttached = false;
    /**
     * Pending requests are kept so a new load or a detach can cancel them before their callbacks
     * touch this view.
     */
    private RTIPlayerHTTPGetAsyncTask mCdnTask = null;
    private RTIPlayerHTTPGetAsyncTask mMetaInfoTask = null;
    private AsyncTask<Void, Void, Void> mAdvIdTask = null;
    /**
     * When false, a real detach still pauses playback and cancels requests but leaves the player
     * and control layer alive for a later reattach.
     */
    private boolean mReleaseOnDetach = true;
    /**
     * Set when the content ends, or when a postroll completes; while true, play() does nothing,
     * and rotation still toggles fullscreen.
     */
    private boolean mIsCompleteContentVideo = false;
    private RTIVideoPlayerViewNotification mNotificationState = RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationNone;

    private RTIVideoPlayerViewThresholdState mThresholdState = RTIVideoPlayerViewThresholdState.RTIVideoPlayerViewThresholdStateNotPeeked;
    private String mAdvertisingId, mRemoteTitle, mRemoteSubtitle;
    /**
     * Set by videoContentError just before stop(false); while true, setupViews does not
     * re-register the auto-play layout listener, so an error does not restart playback.
     * prepareForReuse clears it at its end.
     */
    private boolean mTogglingError = false;
    private boolean isAdLoadType = false;
    /**
     * Created lazily on the first buffering start and dropped at buffering end, so each buffering
     * episode gets a fresh counter.
     */
    private AudiwebCounter mBufferingCounter = null;
    private WeakReference<Device> mCurrentRemoteDevice;
    private boolean connectionLost;
    /**
     * Ad from the last ad start, used when ad pause or resume callbacks arrive with a null ad.
     */
    private Ad mAd;
    private PhoneStateListener mPhoneStateListener;
    /**
     * Waits until the root view has a real height before auto-playing. It presses play on the
     * control layer only when auto-play is on and nothing is playing, then removes itself;
     * otherwise it stays registered and checks again on the next layout pass.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (getRootView().getHeight() > 0) {
                if (!isPlaying() && mIsAutoPlay) {
                    mControlLayer.play();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        }
    };

    // fix surface on fullscreen mode
    private List<WeakReference<VideoSurfaceView>> mListOthersSurface = new ArrayList<>();

    /**
     * Code-created view that uses the singleton's shared configuration and no auto-play.
     */
    public RTIVideoPlayerView(Context context) {
        super(context, null);

        // configuration
        mRTIVideoPlayerViewConfiguration = RTIVideoPlayer.getInstance().getRtiVideoPlayerViewConfiguration();
        setupViews(context);
    }

    /**
     * XML-inflated view. When attributes are present it builds a fresh configuration and sets only
     * the attributes that actually appear in the XML, so the rest keep the configuration's
     * defaults. With null attrs the configuration stays null and setupViews falls back to the
     * singleton's.
     */
    public RTIVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RTIVideoPlayerView);

            // getIndexCount counts only the attributes given in the XML, so the loop visits just
            // those.
            int n = a.getIndexCount();

            mRTIVideoPlayerViewConfiguration = new RTIVideoPlayerViewConfiguration();

            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);

                if (attr == R.styleable.RTIVideoPlayerView_canFollow) {
                    boolean canFollow = a.getBoolean(attr, true);
                    mRTIVideoPlayerViewConfiguration.setCanFollow(canFollow);
                }

                if (attr == R.styleable.RTIVideoPlayerView_canFullscreen) {
                    boolean canFullscreen = a.getBoolean(attr, true);
                    mRTIVideoPlayerViewConfiguration.setCanFullscreen(canFullscreen);
                }

                if (attr == R.styleable.RTIVideoPlayerView_canShare) {
                    boolean canShare = a.getBoolean(attr, true);
                    mRTIVideoPlayerViewConfiguration.setCanShare(canShare);
                }

                if (attr == R.styleable.RTIVideoPlayerView_canWatchLater) {
                    boolean canWatchLater = a.getBoolean(attr, true);
                    mRTIVideoPlayerViewConfiguration.setCanWatchLater(canWatchLater);
                }

                if (attr == R.styleable.RTIVideoPlayerView_canStreamToRemoteDevice) {
                    boolean canStreamToRemoteDevice = a.getBoolean(attr, false);
                    mRTIVideoPlayerViewConfiguration.setCanStreamToRemoteDevice(canStreamToRemoteDevice);
                }
            }

            // TypedArray must be recycled once read; it must not be used after this.
            a.recycle();
        }

        setupViews(context);
    }

    /**
     * Auto-play is stored before setupViews so that the global layout listener registered there
     * can act on it.
     */
    public RTIVideoPlayerView(Context context, RTIVideoPlayerViewConfiguration configuration, boolean isAutoPlay) {
        super(context, null);
        mRTIVideoPlayerViewConfiguration = configuration;
        mIsAutoPlay = isAutoPlay;
        setupViews(context);
    }

    /**
     * Builds a fresh control layer and registers listeners. prepareForReuse calls this again after
     * removeAllViews, so every step here must tolerate running more than once on the same view.
     */
    private void setupViews(Context context) {
        mIsCompleteContentVideo = false;
        Random random = new Random();
        setBackgroundColor(Color.BLACK);

        mVideoSessionId = random.nextInt(999999);
        mControlLayer = new RTIVideoPlayerControlLayer();
        mControlLayer.setListener(this);
        if (mRTIVideoPlayerViewConfiguration == null) {
            mRTIVideoPlayerViewConfiguration = RTIVideoPlayer.getInstance().getRtiVideoPlayerViewConfiguration();
        }
        FrameLayout view = mControlLayer.createView(context);
        mControlLayer.setRTIVideoPlayerViewConfiguration(mRTIVideoPlayerViewConfiguration);
        addView(view);

        if (getViewTreeObserver() != null) {
            if (!mTogglingError) {
                // Removing before adding keeps repeated setupViews calls from stacking duplicate
                // layout listeners.
                getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        }

        updateRemoteDevicesButton();

        // Registered with the singleton so device discovery callbacks reach this view;
        // onDetachedFromWindow removes it.
        RTIVideoPlayer.getInstance().addWeakListener(this);

        // A ringing call pauses playback with a Pause event only if playing; returning to idle
        // resumes with a Play event only if paused. Other call states such as off-hook change
        // nothing.
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (isPlaying()) {
                        pause(true);
                        mIsPaused = true;
                        mIsPlaying = false;
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (isPaused()) {
                        mIsPaused = false;
                        play(true);
                        mIsPlaying = true;
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            // Any listener from an earlier setupViews is unregistered first, so each view keeps at
            // most one phone-state listener registered.
            if (mPhoneStateListener != null)
                mgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = phoneStateListener;
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Entry point for starting a load, reached from the control layer's start callback. It runs
     * once per load because mVideoPlayerInitialized is cleared only in prepareForReuse.
     */
    void willStartVideoPlayer() {
        if (mVideoPlayerInitialized)
            return;

        // A view already flagged fullscreen moves to landscape before loading, so the player is
        // built in its fullscreen parent.
        if (mIsFullscreen) {
            moveVideoToLandscape();
        }

        mIsCompleteContentVideo = false;
        mVideoPlayerInitialized = true;
        mIsPlaying = true;
        mMetaInfo = null;

        // A missing position means starting from the beginning; the progress bar and the player's
        // start offset both read it.
        if (mPosition == null)
            mPosition = 0.0;

        updateOverlayProgress();
        mControlLayer.showSpinner();

        // A direct URL with no id skips the network and plays at once. Otherwise two requests run
        // in parallel: the meta info request (which starts the CDN request) and the advertising ID
        // lookup. The CDN success and the ID lookup each decrement the counter, and whichever
        // brings it from 1 to 0 starts the player. For example, if the ID finishes first the count
        // drops to 1, and the CDN reply later drops it to 0.
        if (mVideoUrl != null && mVideoId == null) {
            didStartVideoPlayer();
        } else {
            AtomicInteger requestCount = new AtomicInteger(2);
            mLoadingFailed = false;
            loadRemoteMetainfo(requestCount);
            loadAdvertisingId(requestCount);
        }
    }

    /**
     * Leaves fullscreen. The toggling flag stays on for the whole reparenting, so the detach and
     * attach callbacks it causes are ignored.
     */
    public void moveVideoToContainer() {
        setIsFullscreen(false);

        setTogglingFullscreen(true);
        Activity activity = getActivity();

        if (activity != null) {
            //noinspection deprecation
            activity.setRequestedOrientation(mPreviousOrientation);
        }

        // A saved container means the view was moved to the decor view, so it goes back to that
        // container with its old params. Otherwise it was resized in place and only the params are
        // restored.
        if (mUserPlayingVideoPlayerContainer != null) {
            ((ViewGroup) getParent()).removeView(this);

            if (mPreviousLayoutParams != null) {
                setLayoutParams(mPreviousLayoutParams);
            }

            mUserPlayingVideoPlayerContainer.addView(this);
            mUserPlayingVideoPlayerContainer = null;
        } else {
            if (mPreviousLayoutParams != null) {
                setLayoutParams(mPreviousLayoutParams);
            }
            mPreviousLayoutParams = null;
        }

        setTogglingFullscreen(false);

        // restore surface view?
        resetOthersSurface();
    }

    /**
     * Enters fullscreen and records the current orientation and container for the way back.
     */
    public void moveVideoToLandscape() {
        Activity activity = getActivity();

        // Cannot move to fullscreen without a parent or a running activity
        if (getParent() == null || activity == null || activity.isFinishing())
            return;

        // Get parent
        mUserPlayingVideoPlayerContainer = (ViewGroup) getParent();

        // Set before any removeView call so the detach that follows keeps the player alive.
        setTogglingFullscreen(true);
        if (getContext() != null)
            mPreviousOrientation = this.getContext().getResources().getConfiguration().orientation;

        // The first child of the content frame is treated as the activity's main content view.
        ViewGroup containerView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Get Main Content View
        containerView = (ViewGroup) containerView.getChildAt(0);

        setIsFullscreen(true);

        // Other players' visible surfaces are hidden, so they cannot draw over this one while it
        // covers the screen; resetOthersSurface shows them again.
        searchOthersPlayerView(containerView);

        // Check parent is top view?
        if (containerView != mUserPlayingVideoPlayerContainer) {
            // A view nested below the main content is moved to the decor view at full size; its
            // old params are saved first so they can be restored.
            if (mUserPlayingVideoPlayerContainer != null) {
                mPreviousLayoutParams = getLayoutParams();

                mUserPlayingVideoPlayerContainer.removeView(this);
                // Get the decor view at the top of hierarchy view
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView().getRootView();
                if (decor != null)
                    decor.addView(this, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            }
        } else {
            // A view that is already a direct child of the main content stays in place and takes
            // its parent's full size. The container reference is cleared, so moveVideoToContainer
            // only restores the params.
            mUserPlayingVideoPlayerContainer = null;

            mPreviousLayoutParams = getLayoutParams();
            // Copy size parant view
            setLayoutParams(Util.getLayoutParamsBasedOnParent(this, -1, -1));
        }


        // Sensor landscape lets either landscape side be used from Gingerbread on; older versions
        // get fixed landscape.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        setTogglingFullscreen(false);

    }


    /**
     * Shows again each surface hidden for fullscreen that has not been collected, then forgets the
     * list so a later fullscreen starts from empty.
     */
    private void resetOthersSurface() {
        for (Iterator iterator = mListOthersSurface.iterator(); iterator.hasNext(); ) {
            WeakReference<VideoSurfaceView> view = (WeakReference<VideoSurfaceView>) iterator.next();
            VideoSurfaceView surface = view != null ? view.get() : null;
            if (surface != null)
                surface.setVisibility(VISIBLE);
        }
        mListOthersSurface.clear();
    }

    /**
     * Depth-first walk of the hierarchy. At another RTIVideoPlayerView it stops descending and
     * hides the surfaces inside it; this view itself is passed over.
     */
    private void searchOthersPlayerView(ViewGroup container) {
        if (container != null) {
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                View view = container.getChildAt(i);
                if (view instanceof RTIVideoPlayerView && view != this) {
                    hideOthersSurfaceView((ViewGroup) view);
                } else if (view instanceof ViewGroup) {

                    searchOthersPlayerView(((ViewGroup) view));

                }
            }
        }
    }

    /**
     * Only surfaces that were visible are hidden and recorded, so resetOthersSurface never reveals
     * a surface that was already hidden.
     */
    private void hideOthersSurfaceView(ViewGroup container) {
        if (container != null) {
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                View view = container.getChildAt(i);
                if (view instanceof VideoSurfaceView) {
                    if (view.getVisibility() == VISIBLE) {
                        VideoSurfaceView surfaceView = (VideoSurfaceView) view;
                        surfaceView.setVisibility(GONE);
                        mListOthersSurface.add(new WeakReference<>(surfaceView));
                    }
                } else if (view instanceof ViewGroup) {
                    hideOthersSurfaceView(((ViewGroup) view));
                }
            }
        }
    }

    /*********************************************************************************
     * View management
     *********************************************************************************/

    public void onOrientationChanged(int orientation) {
        // Rotation toggles fullscreen only when this view is the singleton's playing view, is
        // paused, or has finished its content, and only in STANDARD mode with fullscreen on
        // rotation enabled. Landscape enters fullscreen; any other orientation leaves it if the
        // view is fullscreen.
        if (RTIVideoPlayer.getInstance().isPlaying(this) || isPaused() || mIsCompleteContentVideo) {
            if (mRTIVideoPlayerViewConfiguration.getPresentationMode() == RTIVideoPlayer.PresentationMode.STANDARD && mRTIVideoPlayerViewConfiguration.isCanFullscreenOnRotation()) {
                Log.d("CHANGE ORIENTATION", "ENTER");
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (!isFullscreen()) {
                        // Move to landscape
                        moveVideoToLandscape();
                    }
                } else if (isFullscreen()) {
                    moveVideoToContainer();
                }
            }
        }

    }

    /*********************************************************************************
     * CDN + Meta info management
     *********************************************************************************/

    void loadRemoteCDN(final AtomicInteger requestCount) {
        // Falls back to the host-given id when the meta info offers no guid.
        loadRemoteCDN(mVideoId, requestCount);
    }

    void loadRemoteCDN(final String videoId, final AtomicInteger requestCount) {

        // An earlier CDN request is cancelled, so a stale reply cannot overwrite the URL of a
        // newer load.
        if (mCdnTask != null && !mCdnTask.isCancelled()) {
            mCdnTask.cancel(true);
            mCdnTask = null;
        }

        // The first entry of "videoList" becomes the MP4 URL; for ["a.mp4","b.mp4"] playback uses
        // a.mp4. A null reply, a missing key or an empty array ends in videoRequestFail, and the
        // counter is not decremented.
        mCdnTask = RTIPlayerHTTPGetAsyncTask.sendCDNRequest(videoId, new RTIPlayerHTTPGetAsyncTask.RTIPlayerHTTPGetAsyncTaskListener() {
            @Override
            public void onTaskEnd(JSONObject object) {
                if (object != null) {
                    try {
                        JSONArray videoList = object.getJSONArray("videoList");
                        mVideoUrl = videoList.getString(0);

                        int remaining = requestCount.decrementAndGet();
                        if (remaining == 0) {
                            didStartVideoPlayer();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        videoRequestFail();
                    }

                } else {
                    videoRequestFail();
                }
            }
        });
    }

    /**
     * Fetches per-video meta info from the configured URL. The reply's "video" object selects the
     * CDN id (the guid if non-empty, else mVideoId) and supplies the ad tag, the cellular
     * permission, the duration and the share URLs. A reply without "video" still triggers the CDN
     * request with mVideoId, so playback can start without meta info.
     */
    void loadRemoteMetainfo(final AtomicInteger requestCount) {
        String metainfoUrl = (String) RTIConfig.configuration.get("vod.player.metainfo.url");

        if (metainfoUrl == null)
            metainfoUrl = "http://plr.vod.example/html/metainfo.sjson?id={videoid}";

        // The {videoid} placeholder in the configured URL is filled with the host-given id.
        metainfoUrl = metainfoUrl.replace("{videoid}", mVideoId);

        if (mMetaInfoTask != null && !mMetaInfoTask.isCancelled()) {
            mMetaInfoTask.cancel(true);
            mMetaInfoTask = null;
        }

        mMetaInfoTask = new RTIPlayerHTTPGetAsyncTask(new RTIPlayerHTTPGetAsyncTask.RTIPlayerHTTPGetAsyncTaskListener() {
            @Override
            public void onTaskEnd(JSONObject object) {
                // WARNING: Video is mandatory or request serviced very wrong
                if (object != null && object.has("video")) {
                    try {
                        mMetaInfo = object.getJSONObject("video");

                        // Get CDN request
                        if (mMetaInfo.has("guid")) {
                            String guid = mMetaInfo.getString("guid");

                            if (!TextUtils.isEmpty(guid))
                                loadRemoteCDN(guid, requestCount);
                            else
                                loadRemoteCDN(requestCount);
                        } else {
                            loadRemoteCDN(requestCount);
                        }


                        // Ads stay off unless brand-info has an "ads" key. A Boolean is used as
                        // is, a String disables ads only when it equals "false" in any case, and
                        // any other type enables them. For example, "FALSE" gives off, "no" gives
                        // on and 1 gives on.
                        boolean adsOn = false;

                        if (mMetaInfo != null && mMetaInfo.has("brand-info")) {
                            JSONObject brandJSONObject = mMetaInfo.getJSONObject("brand-info");
                            if (brandJSONObject != null && brandJSONObject.has("ads")) {
                                Object isAdsValue = brandJSONObject.get("ads");

                                if (isAdsValue instanceof Boolean) {

                                    adsOn = (Boolean) isAdsValue;

                                } else if (isAdsValue instanceof String) {

                                    String v = (String) isAdsValue;
                                    if ("false".equalsIgnoreCase(v))
                                        adsOn = false;
                                    else
                                        adsOn = true;

                                } else {
                                    adsOn = true;
                                }

                            }

                        }

                        String adTagUrl = null;
                        if (mMetaInfo.has("adsmoburl"))
                            adTagUrl = mMetaInfo.getString("adsmoburl");

                        // With ads off the ad tag is dropped, so getAdsTagUrl returns null and the
                        // player is built without ads.
                        if (!adsOn)
                            adTagUrl = null;

                        mAdsTagUrl = adTagUrl;

                        // Only a "connection" value of "3g" in any case allows cellular playback;
                        // a missing key or any other value requires Wi-Fi. This overrides any
                        // earlier setCanPlayOverCellularNetwork call.
                        mCanPlayOverCellularNetwork = false;
                        if (mMetaInfo.has("connection")) {
                            String connectionValue = mMetaInfo.getString("connection");

                            mCanPlayOverCellularNetwork = "3g".equalsIgnoreCase(connectionValue);
                        }
                        if (mMetaInfo.has("duration")) {
                            // Calc duration
                            String dto = mMetaInfo.getString("duration");
                            if (!dto.equals("")) {
                                // The duration is expected as H:M:S. For example, "01:02:03" gives
                                // 3600 + 120 + 3 = 3723 seconds. A value with fewer fields or
                                // non-numeric parts is skipped.
                                try {
                                    String[] durarr = dto.split(":");
                                    int hours = Integer.parseInt(durarr[0]);
                                    int minutes = Integer.parseInt(durarr[1]);
                                    int seconds = Integer.parseInt(durarr[2]);
                                    int durint = (hours * 60 * 60) + (minutes * 60) + seconds;

                                    setDuration(durint);
                                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (mMetaInfo.has("url")) {
                            mWebUrl = mMetaInfo.getString("url").trim();
                            if (!TextUtils.isEmpty(mWebUrl) && mWebUrl.startsWith("//")) {
                                Object protocolObj = RTIConfig.configuration.get("rti.videoplayer.protocol.shareurl");
                                if (protocolObj != null && protocolObj instanceof String) {
                                    String protocol = (String) protocolObj;
                                    protocol = protocol.toLowerCase();

                                    if (TextUtils.isEmpty(protocol) || !protocol.matches("^http(s)?(:)?")) {
                                        protocol = "http:";
                                    } else if (!protocol.endsWith(":")) {
                                        protocol += ":";
                                    }

                                    mWebUrl = protocol + mWebUrl;
                                } else {
                                    mWebUrl = "http:" + mWebUrl;
                                }
                            }

                        }

                        // Kept trimmed for sharing; it is not read anywhere else in this class.
                        if (mMetaInfo.has("shortUrl")) {
                            mShortWebUrl = mMetaInfo.getString("shortUrl").trim();
                        }


                    } catch (JSONException e) {
                        // A parse error after the CDN request has started leaves the later fields
                        // unset but does not stop playback.
                        e.printStackTrace();
                    }


                } else {
                    loadRemoteCDN(requestCount);
                }


            }
        });
        mMetaInfoTask.execute(metainfoUrl);
    }

    /**
     * Runs its body only once per load attempt. In ONLY_FULLSCREEN mode the view is closed and
     * removed from its parent; otherwise stop(false) resets it for reuse and keeps its cover.
     */
    private void videoRequestFail() {
        if (!mLoadingFailed) {

            mLoadingFailed = true;
            if (mListener != null)
                mListener.rtiVideoPlayerLoadingFailed(this);

            // release video view
            if (mRTIVideoPlayerViewConfiguration != null && mRTIVideoPlayerViewConfiguration.getPresentationMode() == RTIVideoPlayer.PresentationMode.ONLY_FULLSCREEN)
                close(true);
            else
                stop(false);
        }
    }

    /*********************************************************************************
     * Analytics
     *********************************************************************************/

    private void rtiAnalyticsTrackEvent(RTIAnalytics.EventType eventType) {
        // An ad position of -1 and no ad mark the event as a content event.
        rtiAnalyticsTrackEvent(eventType, new Integer(-1), null);
    }

    /**
     * Builds and sends one analytics video event from the meta info. The keys brand-info, id,
     * type, brand, subbrand, title, thumbnail, production-date and production-time are required:
     * any one missing throws JSONException, which is logged, and the event is dropped. guid is
     * optional. Position and duration are truncated to whole seconds, so 12.9 gives 12.
     */
    private void rtiAnalyticsTrackEvent(RTIAnalytics.EventType eventType, Integer postion, Ad ad) {
        if (mMetaInfo != null) {
            try {
                JSONObject brandInfo = mMetaInfo.getJSONObject("brand-info");
                String videoId = mMetaInfo.getString("id");
                String guid = "";
                if (mMetaInfo.has("guid"))
                    guid = mMetaInfo.getString("guid");
                RTIAnalytics.VideoType type = RTIAnalytics.VideoType.Clip;
                String movieType = mMetaInfo.getString("type");
                // Only a "type" of "fep" in any case is reported as Fep; every other value counts
                // as Clip.
                if (movieType != null && movieType.equalsIgnoreCase("fep"))
                    type = RTIAnalytics.VideoType.Fep;
                String brandName = mMetaInfo.getString("brand");
                String subbrand = mMetaInfo.getString("subbrand");
                String title = mMetaInfo.getString("title");
                String thumbnail = mMetaInfo.getString("thumbnail");
                String area = null, publisher = null;
                if (brandInfo != null) {
                    area = brandInfo.getString("area");
                    publisher = brandInfo.getString("publisher");
                }

                Integer assetPosition = new Integer(mPosition != null ? (int) mPosition.doubleValue() : 0);
                Integer assetDuration = new Integer(mDuration != null ? (int) mDuration.doubleValue() : 0);
                String adID = null, adTytle = null;
                // For ad events the ad's own duration replaces the content duration, and the ad's
                // linearity is recorded.
                if (ad != null) {
                    adID = ad.getAdId();
                    adTytle = ad.getTitle();
                    isAdLoadType = ad.isLinear();
                    assetDuration = new Integer((int) ad.getDuration());
                }

                String date = mMetaInfo.getString("production-date");
                String time = mMetaInfo.getString("production-time");
                Date airDate = Utils.getAirDate(date, time);

                RTIAnalyticsVideoBuilder analyticsVideoBuilder = new RTIAnalyticsVideoBuilder().setVideoId(videoId).setVideoType(type).setBrand(brandName).setSubBrand(subbrand).setArea(area).setTypology(RTIAnalytics.VideoTypology.VOD).setTitle(title).setPublisher(publisher).setMp4Url(mVideoUrl).setThumbnailUrl(thumbnail).setPosition(assetPosition).setDuration(assetDuration).setAdPosition(postion).setMute(false).setVolume(null).setBandwidth(null).setAirDate(airDate).setAdId(adID).setAdTitle(adTytle);
                analyticsVideoBuilder.setCodiceF(guid);
                // The ad load type is sent as the fixed DAI value.
                analyticsVideoBuilder.setAdLoadType(RTIAnalytics.AdLoadType.DAI).create().video(eventType);


                Log.d("RTIVideoPlayerViewTRACK", "rtiAnalyticsTrackEvent=> [" + eventType.name() + "] " + assetPosition.toString() + " of " + assetDuration.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /*********************************************************************************
     * Advertising ID
     *********************************************************************************/

    void loadAdvertisingId(final AtomicInteger requestCount) {
        // An earlier lookup is cancelled; a cancelled AsyncTask does not run onPostExecute, so it
        // cannot decrement the counter of the new load.
        if (mAdvIdTask != null && !mAdvIdTask.isCancelled()) {
            mAdvIdTask.cancel(true);
            mAdvIdTask = null;
        }

        // Google Play services forbids this lookup on the main thread, so it runs in
        // doInBackground. Every failure is only logged and leaves mAdvertisingId unchanged, and
        // the counter still goes down, so a failed lookup never blocks playback.
        mAdvIdTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getActivity());
                } catch (IOException e) {
                    // Unrecoverable error connecting to Google Play services (e.g.,
                    // the old version of the service doesn't support getting AdvertisingId).
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    // Google Play services is not available entirely.
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adInfo != null) {
                    // Use the advertising id
                    String id = adInfo.getId();
                    mAdvertisingId = id;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                int remaining = requestCount.decrementAndGet();
                if (remaining == 0) {
                    didStartVideoPlayer();
                }
            }
        };

        mAdvIdTask.execute(null, null, null);

    }

    /*********************************************************************************
     * Video viewed management
     *********************************************************************************/
    void trackRemoteViewed() {
        // Reports a view of the video to the configured URL. A non-null reply moves the state to
        // Sent; a null reply returns it to None, so a later playing tick can start the Waiting
        // timer again.
        final String videoId = mVideoId;
        String baseUrl = (String) RTIConfig.configuration.get("vod.player.viewed.url");

        if (baseUrl == null)
            baseUrl = "http://www.vod.example/html/writeNewVote.sjson?id={videoid}";

        baseUrl = baseUrl.replace("{videoid}", videoId);

        RTIPlayerHTTPGetAsyncTask viewedTask = new RTIPlayerHTTPGetAsyncTask(new RTIPlayerHTTPGetAsyncTask.RTIPlayerHTTPGetAsyncTaskListener() {
            @Override
            public void onTaskEnd(JSONObject object) {
                // Make sure we are still tracking same video
                if (!videoId.equalsIgnoreCase(mVideoId)) {
                    return;
                }

                // setNotificationState ignores the call when the state is unchanged.
                setNotificationState(object == null ? RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationNone : RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationSent);
            }
        });

        viewedTask.execute(baseUrl);


    }

    /*********************************************************************************
     * Play/pause
     *********************************************************************************/
    void didStartVideoPlayer() {

        // Does nothing until the view has a URL and is attached. Playback also needs permission to
        // use cellular data or a connected Wi-Fi network; failing that, the listener is told and
        // the cover is restored.
        if (mVideoUrl != null && mIsAttached) {
            if (canPlayOverCellularNetwork() || isWifiReachable()) {
                rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Init);
                Video video = new Video(mVideoUrl, Video.VideoType.MP4);
                mIsPlaying = true;
                mIsBuffering = true;
                if (mControlLayer != null) {
                    removeView(mControlLayer.getView());
                    mControlLayer.onPlay();
                }


                // Start offset in milliseconds for the player; 12.5 seconds gives 12500.
                int startPosition = mPosition != null ? (int) (mPosition * 1000) : 0;

                boolean adsEnabled = true;

                // A configured String disables ads only when it equals "false" in any case, and a
                // Boolean is used as is. A missing value or any other type leaves ads enabled.
                Object adsEnabledObj = RTIConfig.configuration.get("vod.player.ads.enabled");

                if (adsEnabledObj != null) {
                    if (adsEnabledObj instanceof String) {
                        String adsEnabledStr = adsEnabledObj.toString();
                        adsEnabled = !"false".equalsIgnoreCase(adsEnabledStr);
                    } else if (adsEnabledObj instanceof Boolean) {
                        adsEnabled = (Boolean) adsEnabledObj;
                    }
                }
                // Any earlier player is released before a new one replaces it.
                if (mImaPlayer != null) {
                    mImaPlayer.release();
                }


                if (mActivity == null) {
                    Log.e(TAG, "Activity is null");
                    if (mListener != null)
                        mListener.rtiVideoPlayerDidFailedWithError(this, null);
                    return;
                }

                // Even with ads enabled, getAdsTagUrl can return null when the meta info turned
                // ads off or the activity is finishing.
                mImaPlayer = new ImaPlayer(mActivity, this, video, adsEnabled ? getAdsTagUrl() : null, startPosition, mControlLayer, null);
                // The close button on ads appears only in ONLY_FULLSCREEN mode with close-on-ad
                // enabled.
                mImaPlayer.setAdsShowClose(mRTIVideoPlayerViewConfiguration != null && mRTIVideoPlayerViewConfiguration.isCanCloseOnAdv() && mRTIVideoPlayerViewConfiguration.getPresentationMode() == RTIVideoPlayer.PresentationMode.ONLY_FULLSCREEN);

                mImaPlayer.adService.setListener(this);

                play(true);
            } else {
                if (mListener != null)
                    mListener.rtiVideoPlayerDidFailedStartOverCellular(this);
                mControlLayer.hideSpinner();


                // A URL cover takes precedence over a resource cover; the setters keep only one of
                // the two set.
                if (!TextUtils.isEmpty(mImageCover))
                    setCover(mImageCover);
                else
                    setCover(mIdResImageCover);
            }

        }
    }

    /**
     * Resets the view for a new video. The player is released first, while the flags still tell
     * whether a Stop event is due. The views are then rebuilt, and covers are re-applied to the
     * new control layer unless assets are reset. mVideoPlayerInitialized, the URL and the ad tag
     * are cleared so the next start loads again.
     */
    public void prepareForReuse(boolean shouldResetAssets) {
        releasePlayer();

        removeAllViews();

        setupViews(getContext());
        setHasBeenPlayed(false);

        setPosition(0.0, false);
        mAnalyticsPosition = 0;
        mSendAlive = true;
        mEndSeek = false;

        if (shouldResetAssets) {
            // Reset others parameters
            mVideoId = null;
            setUserInfo(null);
            setFollow(false);
            setWatchLater(false);
        } else {
            // Each setCover call clears the other kind of cover, so at most one of these two
            // branches applies.
            if (mIdResImageCover > -1) {
                setCover(mIdResImageCover);
            }

            if (mImageCover != null && !mImageCover.trim().equalsIgnoreCase("")) {
                setCover(mImageCover);
            }
        }

        mVideoPlayerInitialized = false;
        mVideoUrl = null;
        mAdsTagUrl = null;
        mTogglingError = false;
    }


    /**
     * Tears down the playback side only. A Stop event goes out only if a player exists, the
     * content has not ended, and the view is playing or paused. The ad listener is detached before
     * the release so no ad callback reaches this view during teardown, and any remote playback
     * session the singleton holds is stopped.
     */
    private void releasePlayer() {
        // trackevent stop
        if (mImaPlayer != null && !mIsCompleteContentVideo && (mIsPlaying || mIsPaused)) {
            rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Stop);
        }

        RTIVideoPlayer.getInstance().removeCurrentPlayer(this);
        mAdvPauseContent = false;

        mCurrentRemoteDevice = null;

        if (mImaPlayer != null) {
            mImaPlayer.adService.setListener(null);
            mImaPlayer.adService = null;
            mImaPlayer.release();
            mImaPlayer = null;
        }

        WeakReference<RTIRemotePlaybackSession> currentPlaySessionRef = RTIVideoPlayer.getInstance().getCurrentPlayBackSession();

        if (currentPlaySessionRef != null) {
            RTIRemotePlaybackSession session = currentPlaySessionRef.get();
            if (session != null)
                session.stop();
        }
    }

    /**
     * Full teardown, including the control layer and the phone listener. Afterwards mControlLayer
     * is null, so setters that use it without a check, such as setTitle or setCover, must not be
     * called unless setupViews runs again through prepareForReuse.
     */
    public void release() {
        releasePlayer();

        setUserInfo(null);
        mActivity = null;

        if (mControlLayer != null) {
            mControlLayer.release();
            mControlLayer = null;
        }

        if (mBufferingCounter != null) {
            mBufferingCounter.stopMonitoring();
            mBufferingCounter = null;
        }

        if (mPhoneStateListener != null) {
            TelephonyManager mgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (mgr != null)
                mgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
        }
    }

    /**
     * Pauses the player and marks it stopped, which also clears the playing and paused flags, then
     * resets the view. shouldResetAssets decides whether id, user info, follow and watch-later are
     * cleared.
     */
    public void stop(boolean shouldResetAssets) {
        RTIVideoPlayer.getInstance().removeCurrentPlayer(this);

        if (mImaPlayer != null) {
            mImaPlayer.pause();

            setIsStopped(true);
        }

        prepareForReuse(shouldResetAssets);
    }

    /**
     * Restores the orientation saved on entering fullscreen. Optionally detaches from the parent,
     * then releases everything.
     */
    public void close(boolean removeFromWindow) {
        Activity activity = getActivity();

        if (activity != null) {
            //noinspection deprecation
            activity.setRequestedOrientation(mPreviousOrientation);
        }

        if (removeFromWindow) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        }

        RTIVideoPlayer.getInstance().removeCurrentPlayer(this);

        release();
    }

    /**
     * A view becomes the singleton's current player when it is playing or fullscreen.
     */
    private void becomePlayingVideo() {
        if (isPlaying() || isFullscreen()) {
            RTIVideoPlayer.getInstance().setCurrentPlayer(getActivity(), this);
        }
    }

    /**
     * Clears the singleton's current player only when the singleton counts this view as playing,
     * this view is not playing, and the view is either not fullscreen or stopped; a paused
     * fullscreen view stays current.
     */
    private void resignPlayingVideo() {
        if ((!isFullscreen() || isStopped()) && !isPlaying() && RTIVideoPlayer.getInstance().isPlaying(this)) {
            RTIVideoPlayer.getInstance().setCurrentPlayer(getActivity(), null);
        }
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * Only a true value cascades, and the cascade passes false, which does not cascade again, so
     * the setters cannot recurse without end.
     */
    public void setIsPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;

        if (mIsPlaying) {
            setIsPaused(false);
            setIsStopped(false);

            // A new play clears the content-complete flag, so after a replay play() is allowed
            // again.
            mIsCompleteContentVideo = false;

            becomePlayingVideo();
        }
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public void setIsPaused(boolean isPaused) {
        mIsPaused = isPaused;

        // Pausing clears the other two flags and may give up the current-player slot.
        if (mIsPaused) {
            setIsPlaying(false);
            setIsStopped(false);

            resignPlayingVideo();
        }
    }

    public boolean isStopped() {
        return mIsStopped;
    }

    public void setIsStopped(boolean isStopped) {
        mIsStopped = isStopped;

        if (mIsStopped) {
            setIsPlaying(false);
            setIsPaused(false);

            // A stopped fullscreen view keeps its current-player registration until it leaves
            // fullscreen.
            if (!mIsFullscreen) {
                resignPlayingVideo();
            }
        }
    }

    /*********************************************************************************
     * Life cycle management
     *********************************************************************************/

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();


        // This removal runs even during a fullscreen move, and onAttachedToWindow does not add the
        // listener back.
        RTIVideoPlayer.getInstance().removeWeakListener(this);

        // A detach caused by a fullscreen move is temporary, so everything below is skipped for
        // it.
        if (!isTogglingFullscreen()) {
            mIsAttached = false;

            // Pausing here sends no analytics event.
            if (isPlaying()) {
                pause(false);
            }

            // Pending requests are cancelled so their replies cannot start a player for a detached
            // view.
            if (mCdnTask != null && !mCdnTask.isCancelled()) {
                mCdnTask.cancel(true);
                mCdnTask = null;
            }

            if (mMetaInfoTask != null && !mMetaInfoTask.isCancelled()) {
                mMetaInfoTask.cancel(true);
                mMetaInfoTask = null;
            }

            if (mAdvIdTask != null && !mAdvIdTask.isCancelled()) {
                mAdvIdTask.cancel(true);
                mAdvIdTask = null;
            }

            if (mReleaseOnDetach) {
                release();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Set even during a fullscreen move, so didStartVideoPlayer can still proceed after the
        // view is re-parented.
        mIsAttached = true;

        if (!isTogglingFullscreen()) {
            // If video should be played, starts it
            if (RTIVideoPlayer.getInstance().isPlaying(this)) {
                play(false);
            }
        }
    }

    /*********************************************************************************
     * Play/pause management
     *********************************************************************************/

    public void play(boolean shouldSendTrackEvent) {

        // Does nothing before the player exists or after the content has ended; starting from
        // scratch goes through the control layer and willStartVideoPlayer.
        if (mImaPlayer != null && !mIsCompleteContentVideo) {
            mImaPlayer.play();
            setIsPlaying(true);

            if (mControlLayer != null) {
                mControlLayer.show(0);

                // In fullscreen the navigation bar is hidden again each time play resumes.
                if (isFullscreen()) {
                    mControlLayer.hideNavigationBar();
                }
            }
            // During an ad the content Play event is suppressed; ad events are sent from the ad
            // callbacks instead.
            if (shouldSendTrackEvent && !isAdvPlaing) {
                rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Play);
            }
        }
    }

    public void pause(boolean shouldSendTrackEvent) {
        // Safe to call before loading; nothing is tracked without a player.
        if (mImaPlayer == null)
            return;
        if (shouldSendTrackEvent && !isAdvPlaing) {
            rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Pause);
        }
        mImaPlayer.pause();
        setIsPaused(true);

    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
        // Requires a live control layer; see release.
        mControlLayer.setTitle(title);
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
        mControlLayer.setSubtitle(subtitle);
    }

    public void setRemoteTitle(String remoteTitle) {
        mRemoteTitle = remoteTitle;
    }

    public void setRemoteSubtitle(String remoteSubtitle) {
        mRemoteSubtitle = remoteSubtitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
        mControlLayer.setDescription(description);
    }

    public boolean canPlayOverCellularNetwork() {
        return mCanPlayOverCellularNetwork;
    }

    public void setCanPlayOverCellularNetwork(boolean canPlayOverCellularNetwork) {
        mCanPlayOverCellularNetwork = canPlayOverCellularNetwork;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setHasBeenPlayed(boolean hasBeenPlayed) {
        mControlLayer.setHasBeenPlayed(hasBeenPlayed);
    }

    /**
     * Setting a resource cover clears the URL cover, so the two kinds are exclusive and later
     * re-applies pick the right one.
     */
    public void setCover(int imageCover) {
        mIdResImageCover = imageCover;
        mImageCover = null;
        mControlLayer.setCover(mIdResImageCover);
    }


    /**
     * Setting a URL cover resets the resource id to -1, the value meaning no resource cover.
     */
    public void setCover(String imageCover) {
        mIdResImageCover = -1;
        mImageCover = imageCover;
        mControlLayer.setCover(mImageCover);
    }

    /**
     * Seconds; the threshold and progress calculations read this value.
     */
    public void setDuration(double duration) {
        mDuration = duration;
        if (mControlLayer != null)
            mControlLayer.setDuration(duration);
    }

    public void setFollow(boolean value) {
        if (mControlLayer != null)
            mControlLayer.setFollow(value);
    }

    public int getVideoSessionId() {
        return mVideoSessionId;
    }

    public void setVideoSessionId(int videoSessionId) {
        mVideoSessionId = videoSessionId;
    }

    public RTIVideoPlayerListener getListener() {
        return mListener;
    }

    public void setListener(RTIVideoPlayerListener listener) {
        mListener = listener;
    }

    public Object getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(Object userInfo) {
        mUserInfo = userInfo;
    }

    public Double getPosition() {
        return mPosition;
    }

    /**
     * Restores a position, for example on return from a remote device. The position is truncated
     * to whole seconds before conversion to milliseconds and is clamped to the duration. For
     * example, 125.8 s with a 100 s duration gives 125000 ms clamped to 100000. A position of zero
     * or less is only stored.
     */
    public void setPositionToStart(double position) {
        mPosition = position;
        mAnalyticsPosition = mPosition.intValue();
        if (position > 0 && mControlLayer != null) {
            mControlLayer.updateStateOnReturnFromRemoteDevice();
            mControlLayer.setHasBeenPlayed(true);

            int duration = mDuration == null ? 0 : (int) (mDuration * 1000);
            int position_ = (int) (position) * 1000;
            // clamp the position to the duration
            if (position_ > duration)
                position_ = duration;
            mControlLayer.updateSeekbar(position_, duration);

            if (mImaPlayer != null) {
                mImaPlayer.seekTo(position_);
            }
        }
    }

    /**
     * Sets the position in seconds and moves the analytics baseline to it. The player seeks only
     * when asked and a player exists; for example, 3.25 s seeks to 3250 ms. A position of zero is
     * stored without any UI update.
     */
    public void setPosition(double position, boolean shouldSeekTo) {
        mPosition = position;
        mAnalyticsPosition = mPosition.intValue();
        if (position > 0 && mControlLayer != null) {
            mControlLayer.setHasBeenPlayed(true);

            if (shouldSeekTo && mImaPlayer != null) {
                int position_ = mPosition == null ? 0 : (int) (mPosition * 1000);
                mImaPlayer.seekTo(position_);
            }

            updateOverlayProgress();
        }
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public boolean isReleaseOnDetach() {
        return mReleaseOnDetach;
    }

    public void setReleaseOnDetach(boolean releaseOnDetach) {
        mReleaseOnDetach = releaseOnDetach;
    }

    /**
     * Progress is sent in milliseconds, and an unknown duration is sent as 0.
     */
    private void updateOverlayProgress() {
        int position = mPosition == null ? 0 : (int) (mPosition * 1000);
        int duration = mDuration != null ? (int) (mDuration * 1000) : 0;
        mControlLayer.updateProgress(position, duration);
    }

    /*********************************************************************************
     * Full screen
     *********************************************************************************/
    public boolean isFullscreen() {
        return mIsFullscreen;
    }

    public void setIsFullscreen(boolean isFullscreen) {
        mIsFullscreen = isFullscreen;
        mControlLayer.setFullscreen(isFullscreen);
    }

    public void setWatchLater(boolean flag) {
        mControlLayer.setWatchLater(flag);
    }

    public boolean isTogglingFullscreen() {
        return mTogglingFullscreen;
    }

    public void setTogglingFullscreen(boolean togglingFullscreen) {
        mTogglingFullscreen = togglingFullscreen;
    }

    /**
     * Fills the {key} placeholders of the meta info ad tag with device, app and session values,
     * then strips any unknown placeholders. For example,
     * "os={osname}&w={devicescreenwidth}&z={other}" becomes "os=android&w=1080&z=" on a
     * 1080-pixel-wide display. Without a live activity the raw template, or null, is returned
     * unchanged.
     */
    public String getAdsTagUrl() {
        final String DATA_KEY_APPID = "appid";
        final String DATA_KEY_IDFA = "idfa";
        final String DATA_KEY_DEVICE_MODEL = "devicemodel";
        final String DATA_KEY_DEVICE_PRODUCTORE = "deviceproductor";
        final String DATA_KEY_OS_NAME = "osname";
        final String DATA_KEY_OS_VERSION = "osversion";
        final String DATA_KEY_USER_AGENT = "useragent";
        final String DATA_KEY_WEB_URL = "weburl";
        final String DATA_KEY_RANDOM = "rndnumb";
        final String DATA_KEY_BUCKET_ID = "bucket";
        final String DATA_KEY_CARRIER_NAME = "carriername";
        final String DATA_KEY_DEVICE_SCREEN_WIDTH = "devicescreenwidth";
        final String DATA_KEY_DEVICE_SCREEN_HEIGHT = "devicescreenheight";
        final String DATA_KEY_WIFI_ENABLED = "wifienabled";

        String adTagUrl = mAdsTagUrl;

        if (adTagUrl != null && getActivity() != null && !getActivity().isFinishing()) {
            Map<String, String> adTagReplaceMap = new HashMap<>();

            // The {vmPlayerVersion2} placeholder is replaced by fixed text.
            adTagReplaceMap.put("vmPlayerVersion2", "kwvalue");
            // A new random number on each call gives every ad request a different value.
            adTagReplaceMap.put(DATA_KEY_RANDOM, String.valueOf((new Random()).nextInt()));
            adTagReplaceMap.put(DATA_KEY_WEB_URL, mWebUrl != null ? mWebUrl : "");
            adTagReplaceMap.put(DATA_KEY_APPID, getActivity().getApplicationContext().getPackageName());
            // Empty until the background advertising ID lookup has succeeded.
            adTagReplaceMap.put(DATA_KEY_IDFA, mAdvertisingId != null ? mAdvertisingId : "");
            adTagReplaceMap.put(DATA_KEY_DEVICE_MODEL, android.os.Build.MODEL != null ? android.os.Build.MODEL : "");
            adTagReplaceMap.put(DATA_KEY_DEVICE_PRODUCTORE, android.os.Build.MANUFACTURER != null ? android.os.Build.MANUFACTURER : "");
            adTagReplaceMap.put(DATA_KEY_OS_NAME, "android");
            adTagReplaceMap.put(DATA_KEY_OS_VERSION, android.os.Build.VERSION.RELEASE != null ? android.os.Build.VERSION.RELEASE : "");
            adTagReplaceMap.put(DATA_KEY_USER_AGENT, "");
            adTagReplaceMap.put(DATA_KEY_WIFI_ENABLED, isWifiReachable() ? "true" : "false");

            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String carrierName = telephonyManager.getNetworkOperatorName();
            adTagReplaceMap.put(DATA_KEY_CARRIER_NAME, carrierName != null ? carrierName : "");

            // Screen size in pixels as reported by Display.getSize for the current orientation.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            adTagReplaceMap.put(DATA_KEY_DEVICE_SCREEN_WIDTH, String.valueOf(width));
            adTagReplaceMap.put(DATA_KEY_DEVICE_SCREEN_HEIGHT, String.valueOf(height));

            adTagReplaceMap.put(DATA_KEY_BUCKET_ID, mAdsBucketId != null ? mAdsBucketId : "");

            adTagUrl = sanitizeUrl(adTagUrl, adTagReplaceMap);
        }

        return adTagUrl;
    }

    public void setAdsBucketId(String adsBucketId) {
        mAdsBucketId = adsBucketId;
    }

    public String getAdsBucketId() {
        return mAdsBucketId;
    }

    /**
     * Needs a live activity. From Lollipop it scans every network for a connected Wi-Fi one; older
     * versions ask the legacy per-type query.
     */
    private boolean isWifiReachable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifiReachable = true;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            boolean hasWifi = false;

            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    hasWifi = true;
                    break;
                }
            }
            isWifiReachable = hasWifi;
        } else {
            isWifiReachable = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        }

        return isWifiReachable;
    }

    /**
     * Trims the template and returns null if it is empty, then replaces each {key} with its mapped
     * value.
     */
    private String sanitizeUrl(String stringParam, Map<String, String> replaceString) {

        stringParam = stringParam.trim();

        if (stringParam == null || stringParam.length() == 0)
            return null;

        Iterator it = replaceString.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            stringParam = stringParam.replace("{" + pairs.getKey() + "}", (String) pairs.getValue());

        }
        // Removes every placeholder still left, so "a{x}b" becomes "ab" and no raw braces reach
        // the ad server.
        stringParam = stringParam.replaceAll("\\{[^\\}]+\\}", "");
        return stringParam;
    }

    public RTIVideoPlayerViewNotification getNotificationState() {
        return mNotificationState;
    }

    /**
     * Runs the viewed-report state machine. A playing tick moves None to Waiting, which arms a
     * timer; when it fires, the state becomes Sending if the same video is still playing, else
     * None. Sending triggers trackRemoteViewed, which ends in Sent or None. Repeating the current
     * state is ignored, so a Waiting timer is never armed twice.
     */
    public void setNotificationState(RTIVideoPlayerViewNotification notificationState) {
        if (mNotificationState == notificationState)
            return;
        mNotificationState = notificationState;

        if (mNotificationState == RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationWaiting) {
            final String videoId = mVideoId;
            Object notificationTimeInSecondsObj = RTIConfig.configuration.get("vod.player.thresholds.viewed.seconds");
            // The delay comes from configuration in seconds and defaults to 1; a value that is not
            // a Number is ignored.
            int duration = 1;

            if (notificationTimeInSecondsObj != null && notificationTimeInSecondsObj instanceof Number)
                duration = ((Number) notificationTimeInSecondsObj).intValue();

            Handler timerHandler = new Handler();

            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Make sure we are still tracking same video
                    if (videoId == null || !videoId.equalsIgnoreCase(mVideoId))
                        return;
                    setNotificationState(isPlaying() ? RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationSending : RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationNone);
                }
            }, duration * 1000);
        } else if (mNotificationState == RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationSending) {
            trackRemoteViewed();
        }
    }

    /*********************************************************************************
     * Threshold management
     *********************************************************************************/
    public RTIVideoPlayerViewThresholdState getThresholdState() {
        return mThresholdState;
    }

    /**
     * The listener hears only real changes, given as the previous and new state.
     */
    private void setThresholdState(RTIVideoPlayerViewThresholdState thresholdState) {
        RTIVideoPlayerViewThresholdState previousState = mThresholdState;
        mThresholdState = thresholdState;
        if (mListener != null && previousState != mThresholdState) {
            mListener.rtiVideoPlayerDidChangeThresholdState(this, previousState, mThresholdState);
        }
    }

    int getThresholdPeekedSeconds() {
        Number peekedSeconds = (Number) RTIConfig.configuration.get("vod.player.thresholds.peeked.seconds");

        if (peekedSeconds != null)
            return peekedSeconds.intValue();

        // Default peek threshold in seconds when configuration has none.
        return 20;
    }

    int getThresholdCompletedPercentage() {
        Number completedPercentage = (Number) RTIConfig.configuration.get("vod.player.thresholds.completed.percentage");

        if (completedPercentage != null)
            return completedPercentage.intValue();

        // Default completion threshold as a percentage of the duration.
        return 97;
    }

    /**
     * Seconds at which playback counts as complete; for example, a 600 s video at 97 % gives 582,
     * truncated to whole seconds. With no duration it returns 0.
     */
    int getThresholdCompletedSeconds() {
        if (mDuration == null)
            return 0;

        int completedPercentage = getThresholdCompletedPercentage();
        return (int) (mDuration * (double) completedPercentage / 100.);
    }

    /*********************************************************************************
     * RTIVideoPlayerControlLayerListener
     *********************************************************************************/
    @Override
    public void videoPlayerDidShowPlayerBars() {
        if (mListener != null)
            mListener.rtiVideoPlayerDidShowPlayerBars(this);
    }

    @Override
    public void videoPlayerDidHidePlayerBars() {
        if (mListener != null)
            mListener.rtiVideoPlayerDidHidePlayerBars(this);
    }

    @Override
    public void videoPlayerOnBuffering(boolean startBuffering) {

        // The counter calls back onCounterOff, which is sent as a Stalled event.
        if (mBufferingCounter == null) {
            mBufferingCounter = new AudiwebCounter(new AudiwebCounter.OnBufferginCounter() {
                @Override
                public void onCounterOff() {
                    rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Stalled);
                }
            });
        }

        if (startBuffering) {
            mBufferingCounter.startCounter();
            rtiAnalyticsTrackEvent(RTIAnalytics.EventType.BufferingStart);
        } else {
            mBufferingCounter.stopMonitoring();
            rtiAnalyticsTrackEvent(RTIAnalytics.EventType.BufferingStop);
            mBufferingCounter = null;
        }
    }

    @Override
    public boolean videoPlayerCanStartWithPosition(double position) {
        boolean canStart = true;

        // Without a listener every start position is allowed.
        if (mListener != null) {
            canStart = mListener.rtiVideoPlayerCanStartWithPosition(this, position);
        }

        return canStart;
    }

    @Override
    public void videoPlayerWillStartWithPosition(double position) {

        // Once a player exists this callback is ignored, so only the first start triggers a load;
        // later starts go through play().
        if (mImaPlayer != null)
            return;

        setIsPlaying(true);
        if (mListener != null)
            mListener.rtiVideoPlayerWillStartWithPosition(this, position);

        Log.i("RTIVideoPlayerView", "Player will start, position:" + position);

        willStartVideoPlayer();
    }

    @Override
    public void videoPlayerDidStartWithPosition(double position) {
        setIsPlaying(true);
        if (mListener != null)
            mListener.rtiVideoPlayerDidStartWithPosition(this, position);

        Log.i("RTIVideoPlayerView", "Player did start, position:" + position);
    }

    @Override
    public void videoPlayerWillPlayWithPosition(double position) {
        if (mListener != null)
            mListener.rtiVideoPlayerWillPlayWithPosition(this, position);
        play(true);
        setIsPlaying(true);
        Log.i("RTIVideoPlayerView", "Player will play, position:" + position);
    }

    @Override
    public void videoPlayerDidPlayWithPosition(double position) {

        // Ignored when the singleton has no current player or its current player already reports
        // playing.
        if (RTIVideoPlayer.getInstance().getCurrentPlayer() == null)
            return;

        if (RTIVideoPlayer.getInstance().getCurrentPlayer().isPlaying())
            return;

        setIsPlaying(true);
        if (mListener != null)
            mListener.rtiVideoPlayerDidPlayWithPosition(this, position);

        Log.i("RTIVideoPlayerView", "Player did play, position:" + position);
    }

    @Override
    public void videoPlayerWillPauseWithPosition(double position) {
        if (mListener != null)
            mListener.rtiVideoPlayerWillPauseWithPosition(this, position);
        // Pausing here also marks the view paused and sends the Pause event unless an ad is
        // playing.
        pause(true);
        Log.i("RTIVideoPlayerView", "Player did stop, position:" + position);
    }

    @Override
    public void videoPlayerDidPauseWithPosition(double position) {
        setIsPaused(true);
        if (mListener != null)
            mListener.rtiVideoPlayerDidPauseWithPosition(this, position);

        Log.i("RTIVideoPlayerView", "Player did pause, position:" + position);
    }

    @Override
    public void videoPlayerDidStopWithPosition(double position) {
        setIsStopped(true);
        // Stopping returns the viewed-report state to None, which cancels a pending Waiting
        // timer's effect, since the timer then finds a state other than Waiting and still playing.
        setNotificationState(RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationNone);
        if (mListener != null)
            mListener.rtiVideoPlayerDidStopWithPosition(this, position);

        Log.i("RTIVideoPlayerView", "Player did stop, position:" + position);
    }

    public void setAudiWebReset() {
        rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Reset);
    }

    /**
     * Replay resets the position, the Alive alternation and the seek flag, so analytics count
     * again from zero. setIsPlaying(true) also clears the content-complete flag, so the play(true)
     * in the did-replay callback is not blocked.
     */
    @Override
    public void videoPlayerWillReplayFromPosition(double position) {
        setPosition(0.0, false);
        mSendAlive = true;
        mEndSeek = false;

        setIsPlaying(true);
        if (mListener != null)
            mListener.rtiVideoPlayerWillReplayFromPosition(this, position);

        Log.i("RTIVideoPlayerView", "Player will replay, position:" + position);
    }

    @Override
    public void videoPlayerDidReplayFromPosition(double position) {
        setIsPlaying(true);
        if (mListener != null)
            mListener.rtiVideoPlayerDidReplayFromPosition(this, position);
        play(true);
        Log.i("RTIVideoPlayerView", "Player did replay, position:" + position);
    }

    @Override
    public void videoPlayerDuration(double duration) {
        if (mListener != null)
            mListener.rtiVideoPlayerDuration(this, duration);

        Log.i("RTIVideoPlayerView", "Player duration:" + duration);
    }

    /**
     * Called on each content progress tick. It sends a playhead event once per new whole second
     * while not paused; for example, a stored 4.4 rounds to 4 and a new 5.2 rounds to 5, so an
     * event goes out. It then updates the viewed, threshold and periodic analytics state.
     */
    @Override
    public void videoPlayerPlayingWithPosition(double position) {
        long currentSecond = Math.round(position);
        if (currentSecond > Math.round(mPosition) && !isPaused()) {

            RTIAnalytics.eventPlayheadPosition(currentSecond, RTIAnalytics.VideoTypePlayed.Video);

        }

        mPosition = position;

        if (getNotificationState() == RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationNone && isPlaying()) {
            setNotificationState(RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationWaiting);
        }

        if (mListener != null)
            mListener.rtiVideoPlayerPlayingWithPosition(this, position);

        // Update threshold
        if (position < getThresholdPeekedSeconds()) {
            setThresholdState(RTIVideoPlayerViewThresholdState.RTIVideoPlayerViewThresholdStateNotPeeked);
        } else if (position >= getThresholdPeekedSeconds() && position < getThresholdCompletedSeconds()) {
            setThresholdState(RTIVideoPlayerViewThresholdState.RTIVideoPlayerViewThresholdStatePeeked);
        } else if (position >= getThresholdCompletedSeconds()) {
            setThresholdState(RTIVideoPlayerViewThresholdState.RTIVideoPlayerViewThresholdStateComplete);
        }

        //analytics:

        if (mEndSeek) {
            // After a seek, the first tick sends Play and moves the baseline to the landing point,
            // so a jump from 10 s to 200 s is not counted as progress for Pos.
            rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Play);
            mAnalyticsPosition = mPosition.intValue();
            mEndSeek = false;
        }

        // Pos goes out every 30 s of progress from the baseline, and Alive goes with the first Pos
        // and every second one after it: at 30 s Pos and Alive, at 60 s Pos only, at 90 s both
        // again.
        int diffToDelta = mPosition.intValue() - mAnalyticsPosition;
        if (diffToDelta >= DELTA_TRACK) {
            mAnalyticsPosition = mPosition.intValue();
            rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Pos);
            if (mSendAlive) {
                rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Alive);
                mSendAlive = false;
            } else
                mSendAlive = true;
        }
        //end analytics
    }

    @Override
    public void videoPlayerOnStartSeek() {
        // The Play event that ends a seek is deferred to the next playing tick through mEndSeek.
        rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Seek);
    }


    @Override
    public void videoPlayerOnEndSeek() {
        mEndSeek = true;
    }

    @Override
    public void videoPlayerDidTapOnShare(View shareView) {
        // Sharing pauses a playing video and sends the Pause event.
        if (isPlaying()) {
            pause(true);
        }
        if (mListener != null)
            mListener.rtiVideoPlayerDidTapOnShare(this, shareView);
    }

    @Override
    public void videoPlayerDidTapOnWatchLater(View watchLaterView) {
        if (mListener != null)
            mListener.rtiVideoPlayerDidTapOnWatchLater(this, watchLaterView);
    }

    @Override
    public void videoPlayerDidTapOnFollow(View followView) {
        if (mListener != null)
            mListener.rtiVideoPlayerDidTapOnFollow(this, followView);
    }

    /**
     * An unloaded view first goes through the control layer's central-button handler, then moves
     * to fullscreen. A loaded one moves and also registers as the current player, so a paused
     * video still owns the slot.
     */
    @Override
    public void videoPlayerDidTapFullscreen(View fullscreenView) {
        if (isFullscreen()) {
            moveVideoToContainer();
        } else {

            if (mImaPlayer != null) {
                moveVideoToLandscape();
                RTIVideoPlayer.getInstance().setCurrentPlayer(getActivity(), this);
            } else {
                mControlLayer.onClickOnCentralButton(null);
                moveVideoToLandscape();
            }
        }


        if (mListener != null)
            mListener.rtiVideoPlayerDidTapFullscreen(this, fullscreenView);
    }

    @Override
    public void videoPlayerDidTapOnClose(View closeView) {
        // A listener takes over the close decision; without one the view closes and removes
        // itself.
        if (mListener != null)
            mListener.rtiVideoPlayerDidTapOnClose(this, closeView);
        else
            close(true);
    }

    @Override
    public void videoPlayerDidTapOnRemoteDevices(View remoteDevicesView) {
        if (getActivity() == null)
            return;

        // A single device connects directly and several open a chooser titled "Devices". The
        // listener is notified even when no device is known.
        final Device[] listDevices = RTIVideoPlayer.getInstance().getRemoteDevices();
        if (listDevices != null && listDevices.length > 0) {

            if (listDevices.length > 1) {
                Utils.createListDialog(getActivity(), listDevices, "Devices", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRemoteControlActivity(listDevices[which]);
                    }
                });

            } else {
                // Yes, we have device available
                startRemoteControlActivity(listDevices[0]);
            }

        }

        if (mListener != null)
            mListener.rtiVideoPlayerDidTapOnRemoteDevice(this, remoteDevicesView);
    }

    @Override
    public void videoContentComplete() {

        // Set first, so play() is blocked and releasePlayer will not send Stop for content that
        // has already ended.
        mIsCompleteContentVideo = true;


        rtiAnalyticsTrackEvent(RTIAnalytics.EventType.EOF);


        setIsStopped(true);
        setNotificationState(RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationNone);

        if (mListener != null)
            mListener.rtiVideoPlayerContentComplete(this);


    }

    @Override
    public void videoContentError(Exception error) {
        // The error path clears the complete flag and stops. mTogglingError is set before
        // stop(false), so the setupViews inside it does not re-arm auto-play.
        mIsCompleteContentVideo = false;
        setIsStopped(true);
        setNotificationState(RTIVideoPlayerViewNotification.RTIVideoPlayerViewNotificationNone);

        // close connection
        mTogglingError = true;
        stop(false);

        if (mListener != null)
            mListener.rtiVideoPlayerDidFailedWithError(this, error);

        // A host-set connection-lost flag adds a fixed playhead value to the analytics stream.
        if (isConnectionLost()) {
            RTIAnalytics.eventPlayheadPosition(-344043, RTIAnalytics.VideoTypePlayed.Video);
        }
    }

    @Override
    public void videoAndAdsVideoComplete() {

        if (mListener != null) {
            mListener.rtiVideoPlayerVideoComplete(this);
        }
    }

    @Override
    public void adsVideoPlayerDidFailedWithErrorEvent(AdErrorEvent event) {


        if (mListener != null) {
            mListener.rtiVideoPlayerDidFailedAdWithErrorEvent(this, event);
        }

        Log.i("RTIVideoPlayerView", "Player ads failed:" + event);
    }

    @Override
    public void adsVideoPlayerDidStartSession(int session) {


        setIsPlaying(true);

        if (mListener != null)
            mListener.rtiVideoPlayerDidStartAdSession(this, session);

        Log.i("RTIVideoPlayerView", "Player AD did start session: " + session);
    }

    @Override
    public void adsVideoPlayerDidStopSession(int session) {


        if (mListener != null)
            mListener.rtiVideoPlayerDidStopAdSession(this, session);

        Log.i("RTIVideoPlayerView", "Player AD did stop session: " + session);

    }

    @Override
    public void adsVideoPlayerPauseContent(RTIVideoPlayerAdsIndexPath indexPath, Ad ad) {

        // Only ads with pod info, a pod index of 0 or more and a session number of 0 or more
        // count, so a postroll (index -1) never sets this flag.
        if (ad != null && ad.getAdPodInfo() != null && ad.getAdPodInfo().getPodIndex() > -1 && indexPath != null && indexPath.getSessionNumber() >= 0) {
            mAdvPauseContent = true;
            rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Pause);
        }

    }

    @Override
    public void adsVideoPlayerResumeContent(RTIVideoPlayerAdsIndexPath indexPath, Ad ad) {

        if (mAdvPauseContent) {
            rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Play);
            mAdvPauseContent = false;
        }

    }

    @Override
    public void adsVideoPlayerDidResumeAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, Ad ad) {

        // Falls back to the ad stored at ad start. Events go out only while an ad is marked
        // playing, with the ad's position in its pod.
        if (ad == null)
            ad = mAd;
        if (isAdvPlaing) {
            if (ad != null && ad.getAdPodInfo() != null) {
                rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Play, ad.getAdPodInfo().getAdPosition(), ad);
            }
        }
    }

    @Override
    public void adsVideoPlayerDidPauseAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, Ad ad) {

        if (ad == null)
            ad = mAd;
        if (isAdvPlaing) {
            if (ad != null && ad.getAdPodInfo() != null) {
                rtiAnalyticsTrackEvent(RTIAnalytics.EventType.Pause, new Integer(ad.getAdPodInfo().getAdPosition()), ad);
            }

        }
    }

    @Override
    public void adsVideoPlayerLoadedAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath) {

        if (mListener != null)
            mListener.rtiVideoPlayerLoadedAdAtIndexPath(this, indexPath);

        Log.i("RTIVideoPlayerView", "Player AD loaded: " + indexPath);
    }

    /**
     * Marks an ad as playing and reports its start. Pod index 0 is a preroll, -1 a postroll and
     * any other index a midroll; without pod info it is reported as a preroll at position 0.
     */
    @Override
    public void adsVideoPlayerStartedAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, Ad ad) {

        setIsPlaying(true);
        isAdvPlaing = true;

        this.mAd = ad;

        RTIAnalytics.EventType event = RTIAnalytics.EventType.PrerollStart;
        Integer appPosition = new Integer(0);
        if (ad != null && ad.getAdPodInfo() != null) {
            appPosition = new Integer(ad.getAdPodInfo().getAdPosition());
            switch (ad.getAdPodInfo().getPodIndex()) {
                case 0:
                    event = RTIAnalytics.EventType.PrerollStart;
                    break;
                case -1:
                    event = RTIAnalytics.EventType.PostrollStart;
                    break;
                default:
                    event = RTIAnalytics.EventType.MidrollStart;
            }
        }

        rtiAnalyticsTrackEvent(event, appPosition, ad);

        if (mListener != null)
            mListener.rtiVideoPlayerStartedAdAtIndexPath(this, indexPath);

        Log.i("RTIVideoPlayerView", "Player AD started: " + indexPath);
    }

    @Override
    public void adsVideoPlayerDidStartAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, double position, double duration) {

        setIsPlaying(true);

        if (mListener != null)
            mListener.rtiVideoPlayerDidStartAdAtIndexPath(this, indexPath, position, duration);

        Log.i("RTIVideoPlayerView", "Player AD did start: " + indexPath + ", position: " + position + " of " + duration);
    }

    @Override
    public void adsVideoPlayerDidPauseAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, double position, double duration) {

        setIsPaused(true);

        if (mListener != null)
            mListener.rtiVideoPlayerDidPauseAdAtIndexPath(this, indexPath, position, duration);

        Log.i("RTIVideoPlayerView", "Player AD did PAUSE: " + indexPath + ", position: " + position + " of " + duration);
    }

    @Override
    public void adsVideoPlayerDidResumeAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, double position, double duration) {

        setIsPlaying(true);

        if (mListener != null)
            mListener.rtiVideoPlayerDidResumeAdAtIndexPath(this, indexPath, position, duration);

        Log.i("RTIVideoPlayerView", "Player AD did RESUME: " + indexPath + ", position: " + position + " of " + duration);
    }

    @Override
    public void adsVideoPlayerDidCompleteAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, Ad ad) {
        // Clears the ad-playing state and reports the matching stop event. Completing a postroll
        // also marks the content complete and stopped, since nothing plays after it.
        RTIAnalytics.EventType event = RTIAnalytics.EventType.PrerollStop;
        Integer appPosition = new Integer(0);

        isAdvPlaing = false;
        mAd = null;
        if (ad != null && ad.getAdPodInfo() != null) {
            appPosition = new Integer(ad.getAdPodInfo().getAdPosition());
            switch (ad.getAdPodInfo().getPodIndex()) {
                case 0:
                    event = RTIAnalytics.EventType.PrerollStop;
                    break;
                case -1:
                    event = RTIAnalytics.EventType.PostrollStop;
                    mIsCompleteContentVideo = true;
                    setIsStopped(true);
                    break;
                default:
                    event = RTIAnalytics.EventType.MidrollStop;
            }
        }

        rtiAnalyticsTrackEvent(event, appPosition, ad);


        if (mListener != null)
            mListener.rtiVideoPlayerDidCompleteAdAtIndexPath(this, indexPath);

        Log.i("RTIVideoPlayerView", "Player AD did complete: " + indexPath);
    }

    @Override
    public void adsVideoPlayerDidTapAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, double position, double duration) {

        if (mListener != null)
            mListener.rtiVideoPlayerDidTapAdAtIndexPath(this, indexPath, position, duration);

        Log.i("RTIVideoPlayerView", "Player AD did TAP: " + indexPath + ", position: " + position + " of " + duration);
    }

    @Override
    public void adsVideoPlayerPlayingAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath, double position, double duration) {
        long currentSecond = Math.round(position);
        // mAdsPosition limits the ad playhead event to one per new whole second, the same way the
        // content tick does.
        if (currentSecond > Math.round(mAdsPosition)) {

            RTIAnalytics.eventPlayheadPosition(currentSecond, RTIAnalytics.VideoTypePlayed.Adv);

        }
        mAdsPosition = position;
        if (mListener != null)
            mListener.rtiVideoPlayerPlayingAdAtIndexPath(this, indexPath, position, duration);
    }

    @Override
    public void adsVideoPlayerPlayingFirstQuartileAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath) {

        if (mListener != null)
            mListener.rtiVideoPlayerPlayingFirstQuartileAdAtIndexPath(this, indexPath);

        Log.i("RTIVideoPlayerView", "Player AD first quartile: " + indexPath);
    }

    @Override
    public void adsVideoPlayerPlayingMidPointAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath) {

        if (mListener != null)
            mListener.rtiVideoPlayerPlayingMidPointAdAtIndexPath(this, indexPath);

        Log.i("RTIVideoPlayerView", "Player AD midpoint: " + indexPath);
    }

    @Override
    public void adsVideoPlayerPlayingThirdQuartileAtIndexPath(RTIVideoPlayerAdsIndexPath indexPath) {

        if (mListener != null)
            mListener.rtiVideoPlayerPlayingThirdQuartileAdAtIndexPath(this, indexPath);

        Log.i("RTIVideoPlayerView", "Player AD third quartile: " + indexPath);
    }


    public boolean isAutoPlay() {
        return mIsAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        mIsAutoPlay = autoPlay;
    }

    public RTIVideoPlayerViewConfiguration getRTIVideoPlayerViewConfiguration() {
        return mRTIVideoPlayerViewConfiguration;
    }

    @Override
    public void onDeviceAdded(Device device) {
        updateRemoteDevicesButton();
    }

    @Override
    public void onDeviceRemoved(Device device) {
        updateRemoteDevicesButton();
    }

    @Override
    public void onNetworkUnavailable() {
        updateRemoteDevicesButton();
    }

    /**
     * Also pushes the configuration to the control layer and re-evaluates the remote button, which
     * depends on it.
     */
    public void setRTIVideoPlayerViewConfiguration(RTIVideoPlayerViewConfiguration rtiVideoPlayerViewConfiguration) {
        mRTIVideoPlayerViewConfiguration = rtiVideoPlayerViewConfiguration;

        mControlLayer.setRTIVideoPlayerViewConfiguration(mRTIVideoPlayerViewConfiguration);

        updateRemoteDevicesButton();
    }

    /**
     * The remote button is shown only when the configuration allows remote streaming and at least
     * one device is known. Device added or removed events and network loss re-run this check.
     */
    public void updateRemoteDevicesButton() {
        if (mRTIVideoPlayerViewConfiguration != null && mRTIVideoPlayerViewConfiguration.isCanStreamToRemoteDevice()) {
            final Device[] listDevices = RTIVideoPlayer.getInstance().getRemoteDevices();

            if (mControlLayer != null) {
                if (listDevices.length > 0) {
                    mControlLayer.showRemoteDevicesButton(true);
                } else {
                    mControlLayer.showRemoteDevicesButton(false);
                }
            }
        } else {
            mControlLayer.showRemoteDevicesButton(false);
        }
    }

    /**
     * Hands playback to a remote device. Local playback pauses without an event and the ad player
     * is cleared. The device is remembered for the disconnect callback only when a listener
     * exists. The singleton records the device and this view before the remote control activity
     * opens with the current media and position.
     */
    private void startRemoteControlActivity(Device device) {
        if (device == null)
            return;

        pause(false);

        if (mImaPlayer != null) {
            mImaPlayer.clearADVPlayer();
        }

        if (mListener != null) {
            mCurrentRemoteDevice = new WeakReference<>(device);
            mListener.rtiVideoPlayerDidConnectToRemoteDevice(device);
        }


        RTIVideoPlayer.getInstance().setSelectedDevice(device);
        RTIVideoPlayer.getInstance().setExternalDeviceRiproduction(this);

        // open the remote control activity with the current media
        RTIRemoteControlActivity.start(getActivity(), mVideoUrl, mVideoId, mRemoteTitle, mRemoteSubtitle, mDuration, mImageCover, mIdResImageCover, mPosition);

    }

    public void disconnectFromRemoteControlActivity() {
        if (mListener != null) {
            // The listener gets null when the remembered device has been collected or none was
            // stored.
            Device device = (mCurrentRemoteDevice != null && mCurrentRemoteDevice.get() != null) ? mCurrentRemoteDevice.get() : null;
            mListener.rtiVideoPlayerDidDisconnectFromRemoteDevice(device);
        }
        mCurrentRemoteDevice = null;
    }


    public void setConnectionLost(boolean connectionLost) {
        this.connectionLost = connectionLost;
    }

    public boolean isConnectionLost() {
        return connectionLost;
    }


    /*********************************************************************************
     * Threshold state
     *********************************************************************************/
    public enum RTIVideoPlayerViewThresholdState {
        /**
         * Ordered by progress: before the peek seconds, between the peek and the completion
         * threshold, and at or past the completion threshold.
         */
        RTIVideoPlayerViewThresholdStateNotPeeked,
        RTIVideoPlayerViewThresholdStatePeeked,
        RTIVideoPlayerViewThresholdStateComplete,
    }

    /*********************************************************************************
     * Notification state
     *********************************************************************************/
    public enum RTIVideoPlayerViewNotification {
        /**
         * Driven by setNotificationState: None, then Waiting after a playing tick, Sending once
         * the delay passes while still playing, and Sent after a successful report.
         */
        RTIVideoPlayerViewNotificationNone,
        RTIVideoPlayerViewNotificationWaiting,
        RTIVideoPlayerViewNotificationSending,
        RTIVideoPlayerViewNotificationSent
    }
}
