/*
 * Drives ad breaks for a video player through the imported ad SDK. It builds and submits an ad
 * request from the configuration, the targeting data and the current media type, then plays
 * preroll, midroll and postroll slots inside a container view. Slot queues are consumed from their
 * heads: prerolls run one per playNextPreroll call, midrolls are found by a main-looper handler
 * that polls the player position every 500 ms, and postrolls start once the video is reported
 * complete. SDK events are turned into named events carrying an analytics payload and posted to
 * the main looper. release tears down the handler messages, the queues, the ad context and the
 * subscriptions, once only.
 */
package it.mediaset.lab.player.kit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import app.analytics2.AnalyticsAdData;
import app.analytics2.AnalyticsAdDataImpl;
import errors.ThrowableConsumer;
import errors.ThrowableHandler;
import it.mediaset.lab.analytics.kit.TaskDispatcher;
import it.mediaset.lab.ovp.kit.OvpActionHandler;
import it.mediaset.lab.player.kit.internal.ContentInfo;
import it.mediaset.lab.player.kit.internal.CustomVPAIDRenderer;
import it.mediaset.lab.player.kit.internal.ImpressionInfo;
import it.mediaset.lab.player.kit.internal.PlayerStateEvent;
import it.mediaset.lab.player.kit.internal.StateUpdate;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import app.analytics.DispatchFunction;
import listeners.RequestCompleteListener;
import app.background.CallbackAdapter2;
import app.reactive.EventConsumer;
import messages.MessageRunnable;
import player.ErrorLogger;
import app.session.SwitchingHandler;
import suppliers.SingleSupplier;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import tv.freewheel.ad.AdInstance;
import tv.freewheel.ad.AdRenderer;
import tv.freewheel.ad.CreativeRendition;
import tv.freewheel.ad.UniversalAdId;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.ad.request.config.CapabilityConfiguration;
import tv.freewheel.ad.request.config.KeyValueConfiguration;
import tv.freewheel.ad.request.config.SiteSectionConfiguration;
import tv.freewheel.ad.request.config.TemporalSlotConfiguration;
import tv.freewheel.ad.request.config.VideoAssetConfiguration;
import tv.freewheel.ad.request.config.VisitorConfiguration;
import tv.freewheel.ad.request.config.utils.Size;

public final class FreeWheelAdManager {
    private static final String EVENT_SLOT_COMPLETED = "slotCompleted";
    private static final String EVENT_SLOT_STARTED = "slotStarted";
    private static final String EVENT_IMPRESSION_MIDPOINT = "impressionMidpoint";
    private static final String EVENT_IMPRESSION_FIRST_QUARTILE = "impressionFirstQuartile";
    private static final String EVENT_IMPRESSION_THIRD_QUARTILE = "impressionThirdQuartile";
    private static final String EVENT_IMPRESSION_START = "impressionStart";
    private static final String EVENT_BUFFERING_STARTED = "bufferingStarted";
    private static final String EVENT_BUFFERING_ENDED = "bufferingEnded";
    private static final String EVENT_AD_ERROR = "adError";
    private static final String EVENT_AD_CLICKED = "adClicked";
    private static final String EVENT_REQUESTED_PAUSE = "requestedPause";
    private static final String EVENT_REQUESTED_RESUME = "requestedResume";
    private static final String EVENT_IMPRESSION_END = "impressionEnd";
    private static final String EVENT_PAUSED = "paused";
    private static final String EVENT_RESUMED = "resumed";


    /**
     * Extracts the value from one "key=value" item. For example, ("transId=t1", "transId") gives
     * "t1". "transId=" gives null because nothing follows the "=", and an item for another key
     * also gives null.
     */
    public static String parseParam(String value, String key) {
        String k = key + "=";
        return value.startsWith(k) && value.length() > k.length() ? value.substring(k.length()) : null;
    }

    /**
     * Holds the subscriptions this manager owns, such as the activity lifecycle watcher added in
     * buildSetupSingle. release clears it.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final AdTargetingParser adTargetingParser;
    public ContentInfo contentInfo;
    /**
     * Every entry becomes a key-value pair of the ad request, and the "_fw_vcid2" entry also sets
     * the visitor id.
     */
    public Map<String, String> targetingParams;
    /**
     * Only the items whose ptgt is "a" become extra temporal slot configurations in requestAds.
     */
    public List<AdTargetingResponse.SlotsItem> targetingSlots;
    /**
     * Null leaves the slot-template capability out of the request entirely; true or false sends it
     * as ON or OFF.
     */
    public Boolean capabilityEnabled;

    public IAdManager adManager;

    /**
     * Must be set before requestAds or handleAdEvent runs, since both dereference it. release
     * disposes of it and nulls it.
     */
    public IAdContext adContext;

    /**
     * Supplies the SDK's event, key and ad-unit names. handleAdEvent and requestAds need it
     * non-null.
     */
    public IConstants constants;

    /**
     * Overwritten by every handled ad event and cleared when a preroll, midroll or postroll run
     * finishes.
     */
    public AdInstance currentAdInstance;
    public ISlot currentSlot;

    public FrameLayout adContainer;

    public final Context context;

    public boolean demoMode;

    public String serverUrl;
    public int networkId;
    public String playerProfile, siteSectionId, videoId;

    /**
     * maxDuration is copied from the renderer timeout. requestTimeoutSec is the timeout passed to
     * submitRequestWithConfiguration, in seconds.
     */
    public double maxDuration, requestTimeoutSec;

    public AdRequestConfiguration requestConfig;

    public FreeWheelConfig config;


    public WeakReference<PlayerHost> playerRef;
    /**
     * Media type of the current content, which picks the asset id, the duration type and the live
     * request mode in requestAds, and the restart timer in updateTimers. It is volatile, so a
     * write from another thread is seen by the main-looper code.
     */
    public volatile MediaType status;

    public String contentName; //for identify the video
    /** The video asset id of the last ad request. */
    public String requestedAssetId;
    public String programName; //for discriminate between movie and episode

    /**
     * Queues consumed from index 0, so a slot is dropped from its list as it starts and is never
     * replayed. getSlotCounts requires all three lists to be non-null.
     */
    public List<ISlot> prerollSlots;
    public List<ISlot> postrollSlots;
    public List<ISlot> midrollSlots;
    /**
     * While true, no queued preroll, midroll or postroll starts, and each play path goes straight
     * to its end handling.
     */
    public boolean castActive = false;

    /**
     * Makes release run only once.
     */
    public boolean released;

    public FreeWheelAdManager(final Context context,
                              FrameLayout adContainer,
                              final PlayerHost player,
                              final FreeWheelConfig fwConfig,
                              final AdTargetingParser adTargetingParser,
                              final io.reactivex.subjects.BehaviorSubject playerStatusSubj,
                              final io.reactivex.Observable mediaInfoObs,
                              long requestTimeoutSecs,
                              int midrollIntervalSecs,
                              int restartIntervalSecs,
                              boolean demoMode) {
        // Only the player is held weakly, so the manager does not keep it alive. The midroll poll
        // then reads position 0 once the player is gone.
        this.context = context;
        this.adTargetingParser = adTargetingParser;
        this.playerRef = new WeakReference<>(player);
        this.config = fwConfig;
        // Demo mode uses fixed server, network, profile, site section and video values. Otherwise
        // the server, network and profile come from the config, and siteSectionId and videoId are
        // left for other code to set.
        if (demoMode) {
            serverUrl = FREEWHEEL_DEMO_SERVER;
            networkId = 42015;
            playerProfile = FREEWHEEL_PROFILE;
            siteSectionId = FREEWHEEL_DEMO_SITE_SECTION;
            videoId = FREEWHEEL_DEMO_VIDEOID_VOD;
        } else {
            serverUrl = fwConfig.adserverUrl;
            networkId = fwConfig.networkId;
            playerProfile = config.vastProfile;
        }
        this.demoMode = demoMode;
        // Seconds become milliseconds as long values. For example, 300 midroll seconds give 300000
        // ms of suppression in updateTimers.
        requestTimeoutMs = requestTimeoutSecs * 1000L;
        midrollIntervalMs = midrollIntervalSecs * 1000L;
        restartIntervalMs = restartIntervalSecs * 1000L;
        this.adContainer = adContainer;

        // adCallTimeout is read as milliseconds: 3000 gives 3.0 s, and zero or a negative value
        // falls back to 5.0 s.
        requestTimeoutSec = fwConfig.adCallTimeout > 0 ? fwConfig.adCallTimeout / 1000.0 : 5.0;
        maxDuration = fwConfig.adRendererTimeout;
        // Registers CustomVPAIDRenderer globally under the renderer name, so it applies to every
        // ad context created afterwards, not just this manager's.
        if (fwConfig.useCustomVpaidRenderer)
            AdRenderer.registerRenderer(VPAID_RENDERER_NAME, CustomVPAIDRenderer.class);

        // Player status events go to an EventConsumer built with kind 5 and this manager, and
        // media info goes to an OvpActionHandler built with kind 4. Both subscriptions start in
        // the constructor.
        playerStatusSubj.subscribe(
                new EventConsumer(5, this),
                new ThrowableConsumer(1)
        );

        mediaInfoObs.subscribe(new OvpActionHandler(4, this),
                new ThrowableHandler(1)
        );

    }

    /******TIMERS ********/
    public long suppressUntil; // timer for disabling midrolls
    /** The lead (ms) of the pre-midroll countdown warning (ovp.kit.OvpActionHandler kind 4); 0 = no warning, as no config sets one. */
    public long warningLeadMillis;
    /**
     * requestTimeoutMs, midrollIntervalMs and restartIntervalMs are fixed at construction.
     * suppressUntil and restartUntil are wall-clock deadlines compared with
     * System.currentTimeMillis().
     */
    public long requestTimeoutMs;
    public long midrollIntervalMs;
    public long restartUntil; // timer for disabling post-restart
    public long restartIntervalMs;

    /*******TIMEINFOS *****/
    public double contentDuration = 0;
    /**
     * Snapshot of the queued midrolls (position and ad count). It is rebuilt each time a midroll
     * is taken from the queue, so played midrolls drop out of it.
     */
    public ArrayList midrollInfos = new ArrayList<>();

    /****** UI & Observers ******/

    public final io.reactivex.subjects.PublishSubject<MediaResult> infoSubject = io.reactivex.subjects.PublishSubject.create();
    /** The ad events ("prerollsEnded", "impressionMidpoint", ...) as the SMIL load pipeline reads them: infoSubject. */
    public final io.reactivex.Observable<MediaResult> adEvents = infoSubject;
    /**
     * Starts with a StateUpdate of kind 0, so a late subscriber always gets a value. handleAdEvent
     * pushes a kind-2 update carrying ImpressionInfo at each impression start.
     */
    public final io.reactivex.subjects.BehaviorSubject<PlayerStateEvent> stateSubject = io.reactivex.subjects.BehaviorSubject.createDefault(
            new StateUpdate(0, null, null));

    public final io.reactivex.subjects.BehaviorSubject<Boolean> playingSubject = io.reactivex.subjects.BehaviorSubject.createDefault(Boolean.FALSE);

    /**
     * The slot-index computation in handleAdEvent reads these subjects, not the mutable queues,
     * and only when all three hold a value.
     */
    public final io.reactivex.subjects.BehaviorSubject<List<ISlot>> prerollSubject = io.reactivex.subjects.BehaviorSubject.create();
    public final io.reactivex.subjects.BehaviorSubject<List<ISlot>> postrollSubject = io.reactivex.subjects.BehaviorSubject.create();
    public final io.reactivex.subjects.BehaviorSubject<List<ISlot>> midrollSubject = io.reactivex.subjects.BehaviorSubject.create();

    /**
     * Every message is handled on the main looper, so the queue handling and the visibility
     * changes here run on the UI thread no matter which thread sent the message.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case AD_START_MESSAGE: //preroll StartEvent
                    adContainer.setVisibility(View.VISIBLE);
                    playNextPreroll();
                    return;
                case PLAY_MIDROLL_MESSAGE:
                    // Only messages built by sendPlayMessage carry the index. A
                    // PLAY_MIDROLL_MESSAGE without it is ignored.
                    if (msg.getData().containsKey("index_to_remove")) {
                        int stageToPlay = msg.getData().getInt("index_to_remove");
                        // The index may be stale if the queue shrank after the message was sent.
                        // In that case, or while casting, no midroll plays and the current ad
                        // state is cleared instead.
                        if (midrollSlots != null && midrollSlots.size() > stageToPlay && !castActive) {
                            if (adContainer != null && adContainer.getVisibility() != View.VISIBLE)
                                adContainer.setVisibility(View.VISIBLE);
                            final ISlot midrollToPlay = midrollSlots.get(stageToPlay);
                            String id = midrollToPlay.getCustomId();

                            // The slot is removed before play() so the 500 ms poll cannot match
                            // the same midroll again while it runs.
                            midrollSlots.remove(stageToPlay);
                            //be sure to update midRollinfos
                            midrollInfos = buildMidrollInfos();
                            midrollToPlay.play();
                        } else {
                            currentSlot = null;
                            currentAdInstance = null;
                            if (adContainer.getVisibility() == View.VISIBLE) adContainer.setVisibility(View.GONE);
                        }
                    }
                    return;
                // Emits "postrollsEnded" through a posted MessageRunnable of kind 4, so it is
                // delivered after this message returns.
                case AD_END_MESSAGE: // postrolls EndEvent
                    currentSlot = null;
                    currentAdInstance = null;
                    if (adContainer.getVisibility() == View.VISIBLE) adContainer.setVisibility(View.GONE);
                    handler.post(new MessageRunnable(4, FreeWheelAdManager.this, "postrollsEnded"));
                    return;
                case CHECK_MIDROLL_MESSAGE:
                    checkMidrollTrigger();
                    return;
            }
        }
    };


    /**
     * Runs as a self-rescheduling poll every 500 ms while midrolls are queued. It plays the first
     * queued midroll within one second of the player position, unless the suppression window is
     * still open.
     */
    public final void checkMidrollTrigger() {
        if (midrollSlots != null && midrollSlots.size() != 0) {
            // Inside the window set by updateTimers, nothing is matched, but polling goes on at
            // the reschedule below.
            boolean suppress = System.currentTimeMillis() < suppressUntil;
            if (!suppress) {
                int current = 0;
                for (; current < midrollSlots.size(); current++) {
                    ISlot slot = midrollSlots.get(current);
                    int playbackMs = 0;
                    // Both the reference object and the player it holds are checked for null here.
                    // If the player has been collected, the position stays at 0.
                    PlayerHost player = playerRef != null ? playerRef.get() : null;
                    if (player != null)
                        playbackMs = player.getCurrentPlayerPosition();
                    // The cast applies to the time position before the multiplication, so
                    // fractional seconds are truncated. A slot at 120.7 s becomes 120000 ms, and a
                    // player at 119500 ms gives a diff of 500, which matches.
                    int slotMillis = (int) slot.getTimePosition() * 1000;
                    int diff = slotMillis > playbackMs ? slotMillis - playbackMs : playbackMs - slotMillis;

                    if (diff <= 1000) break;
                }

                // no midroll is within a second of the current position: check again later
                if (current == midrollSlots.size()) {
                    handler.sendEmptyMessageDelayed(CHECK_MIDROLL_MESSAGE, 500);
                    return;
                }

                // Playback goes through the handler message, which re-checks the index and removes
                // the slot, so the match and the play run as separate main-looper steps.
                sendPlayMessage(current);

            }
            // Polling continues after a match or while suppressed, so later midrolls are still
            // checked.
            handler.sendEmptyMessageDelayed(CHECK_MIDROLL_MESSAGE, 500);
        } else {
            // An empty or null queue ends the poll, and a later checkMidrollTrigger call restarts
            // it.
            handler.removeMessages(CHECK_MIDROLL_MESSAGE);
        }
    }


    /**
     * Marks the video completed before disposing of the context, then drops pending handler
     * messages and empties every queue and targeting collection. A second call does nothing.
     */
    public final void release() {
        if (!released) {
            if (adContext != null) {
                adContext.setVideoState(IConstants.VideoState.COMPLETED);
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            // Pending play and check messages are removed so that no slot starts or poll fires on
            // a released manager.
            handler.removeMessages(AD_END_MESSAGE);
            handler.removeMessages(PLAY_MIDROLL_MESSAGE);
            handler.removeMessages(AD_END_MESSAGE);
            handler.removeCallbacks(null);
            handler.removeMessages(CHECK_MIDROLL_MESSAGE);
            // The targeting collections are cleared in place, so any other holder of the same list
            // or map instance sees them empty.
            if (targetingParams != null)
                targetingParams.clear();
            if (targetingSlots != null)
                targetingSlots.clear();
            if (postrollSlots != null)
                postrollSlots.clear();
            if (prerollSlots != null)
                prerollSlots.clear();
            if (midrollSlots != null)
                midrollSlots.clear();
            // The context is disposed of after the state change above, and it is nulled so that
            // updateVideoState and handleAdEvent skip it afterwards.
            if (adContext != null) {
                adContext.dispose();
                adContext = null;
            }

            // clear(), unlike dispose(), disposes the current subscriptions but lets the container
            // accept new ones.
            disposables.clear();
            released = true;
        }

    }

    private static final String FREEWHEEL_PROFILE = "android_demo_since_5.13";
    private static final String FREEWHEEL_DEMO_SERVER = "http://demo.v.fwmrm.net/";
    private static final String FREEWHEEL_DEMO_SITE_SECTION = "android_allinone_demo_site_section";
    private static final String FREEWHEEL_DEMO_VIDEOID_VOD = "android_allinone_demo_video";

    private static final String VPAID_RENDERER_NAME = "VPAIDRenderer";
    /**
     * ***** HANDLER MESSAGES
     * ********
     */

    protected static final int PLAY_MIDROLL_MESSAGE = 2;
    /**
     * Message codes read by the handler above: 1 shows the container and starts prerolls, 2 plays
     * the midroll at a bundled index, 3 finishes postrolls, and 4 runs the midroll poll.
     */
    protected static final int CHECK_MIDROLL_MESSAGE = 4;
    protected static final int AD_START_MESSAGE = 1;
    protected static final int AD_END_MESSAGE = 3;


    /**
     * Turns one SDK event into a named AdManagerEvent. When the event's slot is found, the event
     * carries analytics data about the slot and its current ad instance, and an impression start
     * also pushes an ImpressionInfo state update. Event types not listed here return at once, with
     * nothing posted and currentAdInstance unchanged.
     */
    public final void handleAdEvent(IEvent ieve) {

        MediaResult.FailureException error = null;
        String eventName = EVENT_SLOT_STARTED;
        // eventName starts as slotStarted, so the "slotStarted" case needs no assignment of its
        // own.
        switch (ieve.getType()) {
            case "requestContentVideoResume":
                eventName = EVENT_REQUESTED_RESUME;
                break;
            case "midPoint":
                eventName = EVENT_IMPRESSION_MIDPOINT;
                break;
            // Error events become adError with a "module-code" key, and either part becomes
            // "UNKNOWN" when missing or empty.
            case "_e_unknown": {
                HashMap<String, Object> map = ieve.getData();
                String code = (String) map.get(constants.INFO_KEY_ERROR_CODE());
                String info = (String) map.get(constants.INFO_KEY_ERROR_INFO());
                String module = (String) map.get("errorModule");
                if (!TextUtils.isEmpty(module) && module.contains(".") && module.startsWith("class://")) {
                    String[] splitted = module.split("://|\\.");
                    int length = splitted.length;
                    module = splitted[length - 1];

                }
                String key = (TextUtils.isEmpty(module) ? "UNKNOWN" : module) + "-" + (TextUtils.isEmpty(code) ? "UNKNOWN" : code);
                error = new MediaResult.FailureException(key, info);
                eventName = EVENT_AD_ERROR;
                break;
            }
            case "_pause":
                eventName = EVENT_PAUSED;
                break;
            case "bufferingEnd":
                eventName = EVENT_BUFFERING_ENDED;
                break;
            case "thirdQuartile":
                eventName = EVENT_IMPRESSION_THIRD_QUARTILE;
                break;
            case "defaultClick":
                eventName = EVENT_AD_CLICKED;
                break;
            case "adEnd":
                eventName = EVENT_IMPRESSION_END;
                break;
            case "defaultImpression":
                // The flag tells updateTimers to start the midroll suppression window. requestAds
                // resets it.
                impressionStarted = true;
                eventName = EVENT_IMPRESSION_START;
                break;
            case "firstQuartile":
                eventName = EVENT_IMPRESSION_FIRST_QUARTILE;
                break;
            case "slotEnded":
                eventName = EVENT_SLOT_COMPLETED;
                break;
            case "slotStarted":
                break;
            case "requestContentVideoPause":
                eventName = EVENT_REQUESTED_PAUSE;
                break;
            case "bufferingStart":
                eventName = EVENT_BUFFERING_STARTED;
                break;
            case "_resume":
                eventName = EVENT_RESUMED;
                break;
            default:
                return;
        }

        // The slot is looked up by the custom id in the event data. If there is no ad context or
        // no such slot, playingInfo stays null and the event is posted with no analytics data.
        ISlot slot = null;
        List<ISlot> tmpSlots = null;
        String idSlot = (String) ieve.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
        if (adContext != null) {
            slot = adContext.getSlotByCustomId(idSlot);
            tmpSlots = adContext.getTemporalSlots();
        }
        // Set for every handled event, and null when the event data carries no ad instance.
        currentAdInstance = (AdInstance) ieve.getData().get(constants.INFO_KEY_ADINSTANCE());

        AnalyticsAdDataImpl playingInfo = null;
        if (slot != null) {
            // getSlotCounts dereferences all three slot queues, so they must be non-null whenever
            // a slot is found.
            Integer totalSlotsCount = getSlotCounts().totalCount;
            Integer slotAdInstances = slot.getAdInstances().size();
            String slotId = slot.getCustomId();
            Integer slotInstance = slot.getAdInstances().size();
            ArrayList<Integer> cuePoints = new ArrayList<>(); // playhead positions of the temporal slots
            if (tmpSlots != null) {
                for (ISlot temoralSlot : tmpSlots)
                    cuePoints.add((int) temoralSlot.getPlayheadTime());
            }
            String campaignId = null;
            String transId = null;
            String advId = null;
            String placementId = null;

            Integer currentIndex = null, duration = null, currentPlayHead = null;
            String clickUrl = null, creativeType = null, adResource = null;
            String creativeId = null, instanceId = "",
                    creativeApiFramework = null;
            // The instance-level fields stay null (the instance id stays "") when the event has no
            // ad instance, and the slot-level fields are still filled.
            if (currentAdInstance != null) {
                CreativeRendition creativeRendition = currentAdInstance.getActiveCreativeRendition();
                instanceId = String.valueOf(currentAdInstance.getAdId());
                currentPlayHead = (int) currentAdInstance.getPlayheadTime();
                duration = (int) currentAdInstance.getDuration();
                creativeApiFramework = creativeRendition.getCreativeAPI();
                currentIndex = slot.getAdInstances().indexOf(currentAdInstance);
                creativeId = String.valueOf(currentAdInstance.creative.creativeId);
                if (creativeRendition.getPrimaryCreativRenditionAsset() != null) {
                    adResource = creativeRendition.getPrimaryCreativRenditionAsset().getURL();
                }
                // Only the first click-tracking callback URL is kept as the click URL.
                ArrayList<String> urls = (ArrayList) currentAdInstance.getEventCallbackURLs(constants.EVENT_AD_CLICK(), constants.EVENT_TYPE_CLICK());
                if (urls.size() > 0)
                    clickUrl = urls.get(0);

                // The rendition's tracker parameter takes precedence over the instance's, and only
                // a String value is parsed.
                Object trackerParam = creativeRendition.getParameter("ias_parameters");
                if (trackerParam == null)
                    trackerParam = currentAdInstance.getParameter("ias_parameters");

                if (trackerParam instanceof String) {
                    String[] params = ((String) trackerParam).split(";");
                    // Items are semicolon-separated "key=value" pairs. The first match for each
                    // field wins, and the loop stops early once all four are found. For example,
                    // "transId=t1;advertiserId=a9" fills two fields and leaves the campaign and
                    // placement ids null.
                    for (int i = 0; i < params.length && (transId == null
                            || advId == null
                            || campaignId == null
                            || placementId == null); i++) {

                        String wlParam = params[i];
                        if (transId == null)
                            transId = parseParam(wlParam, "transId");
                        if (advId == null)
                            advId = parseParam(wlParam, "advertiserId");
                        if (campaignId == null)
                            campaignId = parseParam(wlParam, "campaignId");
                        if (placementId == null)
                            placementId = parseParam(wlParam, "placementId");
                    }
                }
                // A non-empty universal ad id value wins, and the "_fw_4AID" rendition parameter
                // is the fallback.
                UniversalAdId universalAdId = currentAdInstance.getUniversalAdId();
                if (universalAdId != null && !TextUtils.isEmpty(universalAdId.getIdValue())) {
                    creativeType = universalAdId.getIdValue();
                } else {
                    creativeType = (String) creativeRendition.getParameter("_fw_4AID");
                }
            }
            // Any time position class other than MIDROLL or POSTROLL is reported as "preroll".
            String slotPosition = "preroll";
            if (slot.getSlotTimePositionClass() == IConstants.TimePositionClass.MIDROLL)
                slotPosition = "midroll";
            else if (slot.getSlotTimePositionClass() == IConstants.TimePositionClass.POSTROLL)
                slotPosition = "postroll";

            AnalyticsAdDataImpl.Builder builder = new AnalyticsAdDataImpl.Builder();
            builder.slotId = slotId;

            // index of the slot across prerolls, midrolls and postrolls
            List<ISlot> prerolls = prerollSubject.getValue();
            List<ISlot> postrolls = postrollSubject.getValue();
            List<ISlot> midrolls = midrollSubject.getValue();
            int slotIndex = 0;
            // The index is global across the roll types. With 2 prerolls and 3 midrolls, the
            // midroll at position 1 gets 2+1=3 and the first postroll gets 0+5=5. It stays 0 if
            // any subject has no value, and becomes -1 plus the offset if the slot is not in its
            // list.
            if (prerolls != null && postrolls != null && midrolls != null) {
                if (slot.getSlotTimePositionClass() == IConstants.TimePositionClass.PREROLL) {
                    slotIndex = prerolls.indexOf(slot);
                } else if (slot.getSlotTimePositionClass() == IConstants.TimePositionClass.MIDROLL) {
                    slotIndex = prerolls.size() + midrolls.indexOf(slot);
                } else if (slot.getSlotTimePositionClass() == IConstants.TimePositionClass.POSTROLL) {
                    slotIndex = postrolls.indexOf(slot) + (midrolls.size() + prerolls.size());
                }
            }
            builder.slotIndex = slotIndex;
            builder.slotPositionClass = slotPosition;
            builder.creativeDuration = duration;
            builder.creativePlayhead = currentPlayHead;
            builder.instanceId = instanceId;
            builder.totalSlotCount = totalSlotsCount;
            builder.creativeApi = creativeApiFramework;
            builder.instanceCurrentIndex = currentIndex;
            builder.instancesCount = slotInstance;
            builder.adResourceUrl = creativeId;
            builder.slotOffsets = cuePoints;
            builder.cuePoint = tmpSlots != null ? Integer.valueOf(tmpSlots.size()) : null;
            builder.cueDuration = slotAdInstances;
            builder.creativeType = creativeType;
            builder.advertiserId = advId;
            builder.transactionId = transId;
            builder.campaignId = campaignId;
            builder.placementId = placementId;
            builder.adClickUrl = clickUrl;
            builder.adResource = adResource;
            playingInfo = new AnalyticsAdDataImpl(builder);
        }

        // Only a midpoint event can mark the end of a roll, and only once the preroll queue is
        // empty and the current instance has the same ad id as the slot's last instance. For
        // example, the midpoint of the third ad in a three-ad slot sets it.
        boolean rollEnded = false;
        if (eventName.equalsIgnoreCase(EVENT_IMPRESSION_MIDPOINT)) {
            SlotsCount slotCountData = getSlotCounts();
            if (slot != null && currentAdInstance != null && slotCountData.prerollCount <= 0) {
                int index = slot.getAdInstances().size() - 1;
                IAdInstance lastOne = (IAdInstance) slot.getAdInstances().get(index);
                rollEnded = (currentAdInstance.getAdId() == lastOne.getAdId());
            }
        }


        // The event is dispatched through a posted TaskDispatcher of kind 1, so it reaches the
        // main looper after this call returns, and in posting order.
        AdManagerEvent adEvent = new AdManagerEvent(eventName, playingInfo, rollEnded, error);
        TaskDispatcher dispatcher = new TaskDispatcher(1, this, adEvent);
        handler.post(dispatcher);

        // ImpressionInfo gets, in order, the instance index, the instance count and the creative
        // duration from the analytics data.
        if (eventName.equals(EVENT_IMPRESSION_START) && playingInfo != null) {
            Integer top = playingInfo.instancesCount;
            Integer current = playingInfo.creativeDuration;
            Integer interval = playingInfo.instanceCurrentIndex;
            ImpressionInfo info = new ImpressionInfo(interval, top, current);
            StateUpdate stateUpdate = new StateUpdate(2, null, info);
            stateSubject.onNext(stateUpdate);
        }
    }


    public boolean impressionStarted = false;


    /**
     * Maps player codes to SDK video states: 1 playing, 2 paused, 3 stopped, and 4 content
     * complete. Any other code is ignored.
     */
    public final void updateVideoState(int type) {
        IConstants.VideoState state = null;
        switch (type) {
            case 1:
                state = IConstants.VideoState.PLAYING;
                break;
            case 2:
                state = IConstants.VideoState.PAUSED;
                break;
            case 3:
                state = IConstants.VideoState.STOPPED;
                break;
            // Completion stops the midroll poll, reports COMPLETED and starts the postroll queue.
            // It returns early because it sets the state itself.
            case 4:
                handler.removeMessages(CHECK_MIDROLL_MESSAGE);
                if (adContext != null) {
                    adContext.setVideoState(IConstants.VideoState.COMPLETED);
                }
                playNextPostroll();
                return;
            default:
                return;
        }
        // Without an ad context, the state change is dropped.
        if (adContext != null) {
            Objects.toString(state);
            adContext.setVideoState(state);
        }
    }


    /**
     * Sends the midroll index to the main looper under the bundle key the PLAY_MIDROLL_MESSAGE
     * handler reads.
     */
    public final void sendPlayMessage(int index) {

        Bundle bundle = new Bundle();
        bundle.putInt("index_to_remove", index);
        Message msg = new Message();
        msg.setData(bundle);
        msg.what = PLAY_MIDROLL_MESSAGE;
        handler.sendMessage(msg);
    }

    /**
     * Each call starts at most one preroll, taken from the head of the queue. Once the queue is
     * empty, it hides the container, announces "prerollsEnded", arms the timers and starts the
     * midroll poll.
     */
    public final void playNextPreroll() {
        // A null queue or an active cast skips the prerolls but still announces their end and
        // starts the midroll poll. Unlike the empty-queue path, it does not arm the timers.
        if (prerollSlots != null && !castActive) {
            if (prerollSlots.size() > 0) {
                ISlot sl = prerollSlots.remove(0);
                String id = sl.getCustomId();
                sl.play();
            } else {
                if (adContainer.getVisibility() == View.VISIBLE) adContainer.setVisibility(View.GONE);
                handler.post(new MessageRunnable(4, this, "prerollsEnded"));
                currentSlot = null;
                currentAdInstance = null;
                // This runs before the poll starts, so an impression seen during the prerolls
                // opens the suppression window before any midroll can match.
                updateTimers();
                checkMidrollTrigger();
            }

        } else {
            if (adContainer.getVisibility() == View.VISIBLE)
                adContainer.setVisibility(View.GONE);
            currentSlot = null;
            currentAdInstance = null;
            checkMidrollTrigger();
            handler.post(new MessageRunnable(4, FreeWheelAdManager.this, "prerollsEnded"));
        }
    }

    /**
     * Each call starts at most one postroll from the head of the queue. When none is left, or
     * while casting, it hides the container and sends AD_END_MESSAGE, which clears the ad state
     * and announces "postrollsEnded".
     */
    public final void playNextPostroll() {
        if (postrollSlots != null && postrollSlots.size() > 0 && !castActive) {
            if (adContainer.getVisibility() != View.VISIBLE) adContainer.setVisibility(View.VISIBLE);
            ISlot postroll = postrollSlots.remove(0);
            String id = postroll.getCustomId();
            postroll.play();
        } else {
            if (adContainer.getVisibility() == View.VISIBLE) adContainer.setVisibility(View.GONE);
            handler.sendEmptyMessage(AD_END_MESSAGE);

        }
    }


    /**
     * Immutable record of one queued midroll: its time position in seconds and its number of ad
     * instances.
     */
    public static final class MidrollInfo {
        public MidrollInfo(double timePosition, int adInstancesCount) {
            this.position = timePosition;
            this.adInstancesCount = adInstancesCount;
        }

        @Override
        public final String toString() {
            return "MidrollInfo{" +
                    "position=" + position +
                    ", adInstancesCount=" + adInstancesCount +
                    '}';
        }

        public final double position;
        public final int adInstancesCount;
    }

    /**
     * Builds a new list from the current midroll queue in queue order. It is empty when there is
     * no queue or the queue is empty.
     */
    public final ArrayList buildMidrollInfos() {
        ArrayList midrollInfos = new ArrayList();
        if (midrollSlots != null && midrollSlots.size() > 0) {
            for (ISlot sl : midrollSlots) {
                double timePos = sl.getTimePosition();
                int adCount = sl.getAdInstances().size();
                MidrollInfo info = new MidrollInfo(timePos, adCount);
                midrollInfos.add(info);
            }
        }
        return midrollInfos;

    }

    /**
     * An impression seen since the last reset opens a window of midrollIntervalMs with no
     * midrolls. For example, an interval of 300000 ms suppresses midrolls for five minutes.
     * Restart content also opens the restart window.
     */
    public final void updateTimers() {
        if (impressionStarted) {
            suppressUntil = System.currentTimeMillis() + midrollIntervalMs;
            impressionStarted = false;
        }
        if (status == MediaType.RESTART) {
            restartUntil = System.currentTimeMillis() + restartIntervalMs;
        }
    }


    /**
     * Builds the request configuration from the container size, the media type, the slot config,
     * the targeting data and the capability, then submits it. The context must be an Activity, and
     * adContext and constants must be set. The answer arrives through the RequestCompleteListener,
     * which gets the emitter.
     */
    public final void requestAds(io.reactivex.SingleEmitter emitter, Integer forcedMidroll) {

        // request configuration sized on the ad container, in dp
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The container size is converted from pixels to dp and truncated. A 1080x608 px container
        // at density 3.0 gives 360x202. A container that has not been laid out yet gives 0x0.
        int height = (int) (adContainer.getHeight() / metrics.density);
        int width = (int) (adContainer.getWidth() / metrics.density);
        this.requestConfig = new AdRequestConfiguration(serverUrl, playerProfile, new Size(width, height));


        SiteSectionConfiguration ss = new SiteSectionConfiguration(siteSectionId, IConstants.IdType.CUSTOM);

        // The region from the config is the site section fallback id.
        ss.setFallbackId(this.config.region);
        requestConfig.setSiteSectionConfiguration(ss);

        String videoAssetId;
        // VOD uses videoId. Live uses "live-" plus the content name, followed by the circuit code
        // through b_2.e when there is one. Restart uses "restart-" plus the content name. Any
        // other status sends an empty id.
        if (status == MediaType.VOD) {
            videoAssetId = videoId;
        } else {
            videoAssetId = "";
            if (status == MediaType.LIVE) {
                String circuitCode = contentInfo != null && contentInfo.getCircuit() != null ? contentInfo.getCircuit().getCode() : "";
                videoAssetId = "live-" + contentName + (TextUtils.isEmpty(circuitCode) ? "" : androidx.recyclerview.widget.b_2.e("-", circuitCode));
            } else if (status == MediaType.RESTART) {
                videoAssetId = "restart-" + contentName;
            }
        }
        // Kept for the request's answer (AdCompletion), which the debug entry shows.
        requestedAssetId = videoAssetId;

        // Live and restart content is declared with a VARIABLE duration, and everything else with
        // an EXACT duration equal to contentDuration.
        VideoAssetConfiguration vc = new VideoAssetConfiguration(videoAssetId, IConstants.IdType.CUSTOM,
                contentDuration,
                status == MediaType.RESTART || status == MediaType.LIVE ? IConstants.VideoAssetDurationType.VARIABLE : IConstants.VideoAssetDurationType.EXACT,
                IConstants.VideoAssetAutoPlayType.ATTENDED
        );

        // "Movie" and "Full Episode" programs use the config's userAgent as the asset fallback id,
        // and every other program uses customParams.
        String customValue = "Movie".equals(programName) || "Full Episode".equals(programName) ? this.config.userAgent : this.config.customParams;
        vc.setFallbackId(customValue);
        // Only non-VOD requests get this slot, the live request mode and the optional request
        // duration. VOD slots come from the targeting slots alone.
        if (!(status == MediaType.VOD)) {
            String slotCustomId = status == MediaType.LIVE ? "live-start" : "restart-start";
            String slotTimeClass;
            double playbackTime;
            // A forced position turns the slot into a "restart-seek" midroll at that time.
            // Otherwise it is a preroll at 0 named "live-start" for live content and
            // "restart-start" otherwise.
            if (forcedMidroll != null) {
                slotTimeClass = constants.ADUNIT_MIDROLL();
                playbackTime = forcedMidroll.doubleValue();
                slotCustomId = "restart-seek";
            } else {
                slotTimeClass = constants.ADUNIT_PREROLL();
                playbackTime = 0.0;
            }
            TemporalSlotConfiguration mainConfig = new TemporalSlotConfiguration(slotCustomId,
                    slotTimeClass,
                    playbackTime);

            // A zero or negative minimum or maximum leaves the SDK default in place.
            if (this.config.slotConfiguration.minDuration > 0)
                mainConfig.setMinDuration(this.config.slotConfiguration.minDuration);
            if (this.config.slotConfiguration.maxDuration > 0)
                mainConfig.setMaxDuration(this.config.slotConfiguration.maxDuration);
            requestConfig.addSlotConfiguration(mainConfig);
            if (this.config.slotConfiguration.requestDuration > 0)
                vc.setRequestDuration(this.config.slotConfiguration.requestDuration);
            requestConfig.setAdRequestMode(IConstants.RequestMode.LIVE);
        }

        //init targeting slots config
        if (targetingSlots != null) {
            for (AdTargetingResponse.SlotsItem slot : targetingSlots) {
                // The comparison ignores case, so both "a" and "A" pass, and each targeting slot
                // is added with its own duration limits and ad cap.
                if (slot.ptgt.equalsIgnoreCase("a")) {
                    TemporalSlotConfiguration slotConfig = new TemporalSlotConfiguration(slot.slid,
                            slot.tpcl,
                            slot.tpos);
                    slotConfig.setMaxDuration(slot.maxd);
                    slotConfig.setMinDuration(slot.mind);
                    slotConfig.setMaxAds(slot.maxa);
                    requestConfig.addSlotConfiguration(slotConfig);
                }
            }
        }
        //apply videoAsset conf
        requestConfig.setVideoAssetConfiguration(vc);

        if (capabilityEnabled != null) {
            CapabilityConfiguration cc = new CapabilityConfiguration(constants.CAPABILITY_SLOT_TEMPLATE(),
                    capabilityEnabled.booleanValue() ? IConstants.CapabilityStatus.ON : IConstants.CapabilityStatus.OFF);
            requestConfig.addCapabilityConfiguration(cc);
        }
        //visitor id and key-values from the targeting params
        if (targetingParams != null) {
            // The visitor id is set from "_fw_vcid2". The loop below still sends that entry as a
            // key-value pair like the others.
            if (targetingParams.containsKey("_fw_vcid2")) {
                VisitorConfiguration visitorConfiguration = new VisitorConfiguration();
                visitorConfiguration.setCustomId(targetingParams.get("_fw_vcid2"));
                requestConfig.setVisitorConfiguration(visitorConfiguration);
            }

            for (Map.Entry<String, String> item : targetingParams.entrySet()) {
                // A comma list such as "s1,s2" under "welredor" becomes one pair per segment.
                // Every other key, including one with a null value, is sent as a single pair.
                if ("welredor".equals(item.getKey()) && item.getValue() != null) {
                    // A comma list such as "s1,s2" becomes one key-value pair for each segment,
                    // all under the key "welredor".
                    String[] welredorSegments = item.getValue().split(",");
                    for (String sgm : welredorSegments) {

                        requestConfig.addKeyValueConfiguration(new KeyValueConfiguration(item.getKey(), sgm));
                    }
                } else {
                    requestConfig.addKeyValueConfiguration(new KeyValueConfiguration(item.getKey(), item.getValue()));
                }
            }
        }

        //use Eventlistener
        adContext.addEventListener(constants.EVENT_REQUEST_COMPLETE(), new RequestCompleteListener(this, forcedMidroll, emitter));
        // Clearing the flag drops any impression from an earlier request, so only impressions from
        // this request open the midroll window.
        if (impressionStarted)
            impressionStarted = false;
        // send request
        adContext.submitRequestWithConfiguration(requestConfig, requestTimeoutSec);
    }


    /**
     * Chains a setup step (a SingleSupplier of kind 2 mapped by a StepFunction of kind 0) whose
     * value is discarded, then a result Single made from a CallbackAdapter2 of kind 4. The
     * lifecycle watcher below subscribes when this method is called, not when the returned Single
     * is subscribed.
     */
    public final io.reactivex.Single buildSetupSingle() {

        SingleSupplier supplier = new SingleSupplier(2, this);
        io.reactivex.Single supplierSingle = io.reactivex.Single.fromCallable(supplier);
        StepFunction mapper = new StepFunction(0, this);
        io.reactivex.Single mappedSingle = supplierSingle.map(mapper);
        // Completable.fromSingle keeps only completion or error. An error in the setup step skips
        // the result Single.
        io.reactivex.Completable flusher = io.reactivex.Completable.fromSingle(mappedSingle);
        //watch on activity lifecycle
        io.reactivex.disposables.Disposable destroyWatcher = RxAllActivityLifecycle.getInstance()
                .observe((Activity) context)
                .takeUntil(new DispatchFunction(5))
                .subscribe(new SwitchingHandler(5, this),
                        new ErrorLogger(1));
        // Adding the watcher here lets release dispose of it with the other subscriptions.
        disposables.add(destroyWatcher);
        //then the result single
        CallbackAdapter2 resultFunction = new CallbackAdapter2(4, this);
        return flusher.andThen(io.reactivex.Single.create(resultFunction));
    }

    /**
     * Counts come from the mutable queues, so slots already played no longer count. All three
     * lists must be non-null.
     */
    public final SlotsCount getSlotCounts() {
        return new SlotsCount(prerollSlots.size(),
                midrollSlots.size(), postrollSlots.size(),
                prerollSlots.size() + midrollSlots.size() + postrollSlots.size());

    }


}
