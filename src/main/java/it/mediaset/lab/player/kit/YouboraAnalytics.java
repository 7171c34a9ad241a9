/*
 * Turns player AnalyticsVideoEvent callbacks into calls on Youbora adapters and plugins, keeping
 * one YouboraAnalyticsHolder per play request ID in trackers. An "initialize" event creates the
 * holder. Later events with the same ID look it up and drive either its content adapter or its ads
 * adapter. "stop" removes the holder from trackers and tears it down. The first "ready" fills the
 * holder's Options through addCustomOptionToYouBora and fires start. The flags playInitiated,
 * seekStarted and playing are fields of this class, so every holder shares them rather than
 * keeping one set per request.
 */
package it.mediaset.lab.player.kit;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.npaw.youbora.lib6.plugin.Options;
import com.npaw.youbora.lib6.plugin.Plugin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import it.mediaset.lab.player.kit.internal.PlayerUtil;
import app.analytics2.AnalyticsError;
import app.analytics2.AnalyticsVideoEvent;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.UserEvent;

import java.util.HashMap;
import java.util.Map;

import static it.mediaset.lab.player.kit.internal.ConstantsRequest.LIVE;
import static it.mediaset.lab.player.kit.internal.ConstantsRequest.RESTART;
import static it.mediaset.lab.player.kit.internal.ConstantsRequest.VOD;

public class YouboraAnalytics {

    private static final String TAG = YouboraAnalytics.class.getSimpleName();
    Context context;
    /**
     * Set on the first "ready" so that later "ready" events do not fire start again; only stop()
     * clears it.
     */
    boolean playInitiated = false;
    /**
     * Set by "seek"; the next "playing" then reports seek end instead of join, and clears it.
     */
    boolean seekStarted = false;
    /** Set by "loadedMetadata"; an error at stop is reported only after it. */
    boolean metadataLoaded = false;
    private boolean playing = false;
    private String youboraCode;
    /**
     * Keyed by playRequestUID; entries are added only on "initialize" and removed only on "stop".
     */
    final Map<String, YouboraAnalyticsHolder> trackers = new HashMap<>();
    private CustomExoPlayerYouBoraAdapter adapter;
    private Plugin youboraplugin;
    /**
     * Points at the Options of whichever holder last went through addCustomOptionToYouBora.
     */
    Options youboraOptions;
    /**
     * Holds the last event that passed the content and holder checks; new holders read their
     * activity from it.
     */
    AnalyticsVideoEvent lastEvent;
    /** A/B test label sent with each view. */
    String abLabel;
    /** Extra values sent with each view, one bundle per group. */
    final Bundle customParams = new Bundle();

    public AnalyticsVideoEvent getLastEvent() {
        return lastEvent;
    }

    /**
     * Holders created later read youboraCode as their account code.
     */
    public YouboraAnalytics(Context context, String youboraCode) {
        this.context = context;
        this.youboraCode = youboraCode;
    }

    /** The stand-in plugin sends nothing, so the debug flag and host are not used. */
    public YouboraAnalytics(Context context, String youboraCode, Boolean debug, String abLabel, String host) {
        this(context, youboraCode);
        this.abLabel = abLabel;
    }

    /** Puts one value into the bundle of its group in customParams. */
    void putParam(String key, String value, String group) {
        // A group's bundle is created on first use; putting the same key again in the same group
        // replaces the earlier value.
        Bundle params = customParams.getBundle(group);
        if (params == null) {
            params = new Bundle();
            customParams.putBundle(group, params);
        }
        params.putString(key, value);
    }

    /**
     * Routes each event to the holder for its playRequestUID. For example, "initialize" with UID
     * "a" stores a new holder. A later "play" for "a" fires start and join if the content adapter
     * has not started, then resume. "stop" for "a" removes the entry before stop() tears it down.
     * Types not listed in the switch only update lastEvent.
     */
    void trackVideoEvent(AnalyticsVideoEvent event) {
        if (!event.type().equalsIgnoreCase("alive"))
            Log.d(TAG, "Youbora - trackVideoEvent: " + event.type() + " Reason: " + event.reason() + "\nChannelName: " + (event.content() != null ? event.content().getChannelName() : null));


        String kind = event.type();

        // Every type except "initialize" needs content; events without it return before lastEvent
        // changes.
        if (!kind.equals("initialize") && event.content() == null)
            return;   // DROP SILENTLY


        String playRequestUID = event.playRequestUID();
        boolean ready = "ready".equals(kind);

        YouboraAnalyticsHolder holder = trackers.get(playRequestUID);
        if (holder == null) {
            // Only "initialize" may create a holder; other types for an unknown UID are logged and
            // dropped. A repeated "initialize" for a known UID keeps the existing holder.
            if (event.type().equalsIgnoreCase("initialize")) {
                holder = new YouboraAnalyticsHolder(this);
                trackers.put(playRequestUID, holder);
            } else {
                Log.e(TAG, "YouboraAnalyticsHolder not found with key " + playRequestUID);
                return;
            }
        } else if (kind.equals("stop")) {
            trackers.remove(playRequestUID);
        }


        // The holder constructor above runs before this assignment, so a new holder sees the
        // previous event's activity, not this one's.
        lastEvent = event;

        switch (event.type()) {
            case "loadedMetadata":
                Log.d(TAG, "trackVideoEvent: type_loaded_metadata");
                break;
            case "ready":
                Log.d(TAG, "trackVideoEvent: type_ready");

                // Options are rewritten on every "ready", even when start has already been fired.
                addCustomOptionToYouBora(holder, event);

                // Because playInitiated is shared, a "ready" from another request is also blocked
                // until stop() resets it.
                if (!playInitiated) {
                    playInitiated = true;
                    holder.adapter.fireStart();
                    holder.youboraplugin.setActivity(event.getActivity());
                }
                break;
            case "stop":
                Log.d(TAG, "trackVideoEvent: type_stop");
                stop(holder, event);
                break;
            case "play":
                Log.d(TAG, "trackVideoEvent: type_play");
                // If "play" comes before any start, start and join are fired first, so resume acts
                // on a started view.
                if (!holder.adapter.getFlags().isStarted()) {
                    Log.d(TAG, "trackVideoEvent: adapter not started call fireStart");
                    holder.adapter.fireStart();
                    holder.adapter.fireJoin();
                }
                playing = true;
                holder.adapter.fireResume();
                break;
            case "pause":
                Log.d(TAG, "trackVideoEvent: type_pause");
                playing = false;
                holder.adapter.firePause();
                break;
            case "seek":
                Log.d(TAG, "trackVideoEvent: type_seek");
                // Same guard as "play": a seek before any start first fires start and join.
                if (!holder.adapter.getFlags().isStarted()) {
                    Log.d(TAG, "trackVideoEvent: adapter not started call fireStart");
                    holder.adapter.fireStart();
                    holder.adapter.fireJoin();
                }
                seekStarted = true;
                holder.adapter.fireSeekBegin();
                break;
            case "bufferStart":
                Log.d(TAG, "trackVideoEvent: type_buffer_start");
                holder.adapter.fireBufferBegin();
                break;
            case "bufferEnd":
                Log.d(TAG, "trackVideoEvent: type_buffer_end");
                holder.adapter.fireBufferEnd();
                break;
            case "playing":
                Log.d(TAG, "trackVideoEvent: type_playing");
                // "playing" right after "seek" ends the seek; otherwise it is reported as join.
                if (seekStarted) {
                    Log.d(TAG, "trackVideoEvent: fireSeekEnd");
                    holder.adapter.fireSeekEnd();
                    seekStarted = false;
                } else {
                    Log.d(TAG, "trackVideoEvent: fireJoin");
                    holder.adapter.fireJoin();
                }
                break;
            case "adResume":
                Log.d(TAG, "trackVideoEvent: fireResume");
                holder.adsAdapter.fireResume();
                break;
            case "adPause":
                Log.d(TAG, "trackVideoEvent: firePause");
                holder.adsAdapter.firePause();
                break;
            case "adSlotStart":
                Log.d(TAG, "trackVideoEvent: slotstart");
                break;
            case "adImpressionStart":
                Log.d(TAG, "trackVideoEvent: fireAdImpressionStart");
                // The ads adapter is started only once, and each impression then reports join.
                if (!holder.adsAdapter.getFlags().isStarted()) {
                    holder.adsAdapter.fireStart();
                }
                holder.adsAdapter.fireJoin();
                break;
            case "adImpressionEnd":
                Log.d(TAG, "trackVideoEvent: fireAdImpressionEnd");
                // Impression end and slot end both stop the ads adapter.
                holder.adsAdapter.fireStop();
                break;
            case "adSlotEnd":
                Log.d(TAG, "trackVideoEvent: fireSlotEnd");
                holder.adsAdapter.fireStop();
                break;
            case "adClick":
                Log.d(TAG, "trackVideoEvent: fireAdClick");
                holder.adsAdapter.fireClick();
                break;
            case "complete":
                Log.d(TAG, "trackVideoEvent: TYPE_COMPLETE");
                // Both adapters stop but the holder stays in trackers, unlike "stop".
                completeState(holder);
                break;
        }
    }

    /**
     * Stops the content and ads adapters only; the subscription and plugin adapters are left in
     * place.
     */
    void completeState(YouboraAnalyticsHolder holder) {
        holder.adapter.fireStop();
        holder.adsAdapter.fireStop();
    }

    /**
     * Reports a qualifying error, clears the shared flags, then stops both adapters, disposes the
     * user subscription, detaches both adapters and stops the plugin.
     */
    void stop(YouboraAnalyticsHolder holder, AnalyticsVideoEvent event) {
        String message = null;
        String code = null;

        AnalyticsError error = event.error();
        if (error != null) {
            // Only codes that contain "-" are reported, and the last dash-separated part decides.
            // For example, "PL-BR01" ends in "BR01" and is skipped, while "PL-500" ends in "500"
            // and is sent as fatal. A code with no "-" is never reported.
            if (error.code.contains("-")) {
                String[] split = error.code.split("-");
                String errorCod = split[split.length - 1];
                message = error.message;
                code = error.code;
                if (!errorCod.startsWith("BR")) {
                    // When the content adapter never started, the plugin also gets fireInit and
                    // then the fatal error itself.
                    if (!holder.adapter.getFlags().isStarted()) {
                        holder.youboraplugin.fireInit();
                        holder.youboraplugin.fireFatalError(message, code, null, null);
                    }
                    holder.adapter.fireFatalError(message, code, null, null);
                }
            }
        }
        // Flags are cleared so that the next request's "ready" can fire start again.
        playing = false;
        playInitiated = false;
        holder.adapter.fireStop();
        holder.adsAdapter.fireStop();
        // Ends the user-state subscription opened in the holder constructor.
        holder.disposable.dispose();
        holder.youboraplugin.removeAdapter(true);
        holder.youboraplugin.removeAdsAdapter(true);
        holder.youboraplugin.fireStop();
    }

    /**
     * Returns unchanged if event, content or holder options are null. Otherwise it writes the URL,
     * title, ID, live flag and six extra params into the holder's Options.
     */
    private void addCustomOptionToYouBora(YouboraAnalyticsHolder holder, AnalyticsVideoEvent event) {
        if (event == null || event.content() == null || holder.youboraOptions == null) {
            return;
        }

        String title = null;
        String type = null;
        this.youboraOptions = holder.youboraOptions;

        // The profile is derived from the content type inferred from the URL and MIME type,
        // together with the security setting.
        String streamingProfile = PlayerKitUtil.getStreamingProfile(
                PlayerUtil.inferContentType(Uri.parse(event.content().getUrl()), event.content().getMimeType()),
                event.content().getSecurity());


        youboraOptions.setContentResource(event.content().getUrl());
        youboraOptions.setContentTitle(event.content().getTitle());

        // Matching ignores case, and any type other than vod or restart falls to the live branch.
        // For example, "Vod" uses the guid with type "VOD", while "restart" uses the channel ID
        // with "RESTART".
        if (event.content().getContentType().equalsIgnoreCase(VOD)) {
            title = event.content().getGuid();
            type = "VOD";
        } else if (event.content().getContentType().equalsIgnoreCase(RESTART)) {
            title = event.content().getChannelId();
            type = "RESTART";
        } else {
            title = event.content().getChannelId();
            type = "LIVE";
        }

        youboraOptions.setContentTitle2(title);

        Bundle additionalInfo = new Bundle();
        additionalInfo.putString("content_id", title);
        youboraOptions.setContentMetadata(additionalInfo);

        // Only "live" sets this flag, so "restart" content, or an unrecognised type labelled
        // "LIVE" above, is reported as not live.
        youboraOptions.setContentIsLive(event.content().getContentType().equalsIgnoreCase(LIVE));

        youboraOptions.setExtraparam1(PlayerUtil.extractPackageNameAndVersionName(context));
        youboraOptions.setExtraparam2(type);
        youboraOptions.setExtraparam3(event.content().getCategory());
        youboraOptions.setExtraparam4("free");
        youboraOptions.setExtraparam5(PlayerUtil.getPlatformType(context));
        youboraOptions.setExtraparam6(streamingProfile);
    }

    /**
     * Holder class for the precreated youbora instances
     */
    @SuppressWarnings("WeakerAccess")
    class YouboraAnalyticsHolder {
        /**
         * Fresh per holder, with the account code set in the constructor. addCustomOptionToYouBora
         * fills it on "ready", and the user subscription sets its username.
         */
        final Options youboraOptions = new Options();
        final CustomExoPlayerYouBoraAdapter adapter;
        final CustomFwYouBoraAdapter adsAdapter;
        final Plugin youboraplugin;
        final Disposable disposable;

        /**
         * Builds both adapters around the outer instance and a plugin over this holder's options.
         * It attaches the ads adapter, the activity if lastEvent has one, and the application
         * context, then subscribes to user state.
         */
        public YouboraAnalyticsHolder(YouboraAnalytics youboraAnalytics) {
            youboraOptions.setAccountCode(youboraCode);

            adapter = new CustomExoPlayerYouBoraAdapter(youboraAnalytics);
            adsAdapter = new CustomFwYouBoraAdapter(youboraAnalytics);
            youboraplugin = new Plugin(youboraOptions, adapter);
            youboraplugin.setAdsAdapter(adsAdapter);
            if (lastEvent != null && lastEvent.getActivity() != null) {
                youboraplugin.setActivity(lastEvent.getActivity());
            }
            youboraplugin.setApplicationContext(context.getApplicationContext());

            // Add userId to the user's session.
            disposable = RtiLabSdk.getRTILabContext()
                    .user()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RTILabUserEvent -> {
                                // Runs on the main thread. Anonymous users clear the username.
                                // Other users set it only when a profile with a uid is present;
                                // otherwise the previous value stays.
                                if (RTILabUserEvent.state() == UserEvent.State.ANONYMOUS) {
                                    if (youboraOptions != null) {
                                        youboraOptions.setUsername(null);
                                    }
                                } else {
                                    RTILabUser user = RTILabUserEvent.profile();
                                    if (youboraOptions != null && user != null && user.uid() != null) {
                                        youboraOptions.setUsername(user.uid());
                                    }
                                }
                            },
                            throwable -> {
                                // The error is only logged; the subscription ends and the username
                                // keeps its last value.
                                Log.e(TAG, "Error on userSubscription");
                            });
        }
    }
}
