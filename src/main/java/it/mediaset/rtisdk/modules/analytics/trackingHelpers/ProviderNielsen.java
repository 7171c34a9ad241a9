/*
 * Feeds app and video analytics events to the Nielsen AppSdk library. setup reads the debug flag,
 * appId and sfCode from RTIConfig.configuration, builds a JSON config and an AppSdk instance, and
 * creates the video cache. A failed config check or an invalid AppSdk sets nielseExceptionInit,
 * after which video events are ignored. sendAudiwebEvent drives one NielsenLifeCycle per video id
 * held in videoCache, with life pointing at the current one. The flags isSeeking and isEnding and
 * the counter playerCounter tie play, seek, ad, stop and end events together across calls.
 * sendEvent reports one static homepage view, eventPlayheadPosition moves the playhead, and
 * several interface methods have empty bodies.
 */
package it.mediaset.rtisdk.modules.analytics.trackingHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.nielsen.app.sdk.AppLaunchMeasurementManager;
import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;

import it.mediaset.rtisdk.modules.analytics.RTIAnalytics;
import it.mediaset.rtisdk.modules.config.RTIConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProviderNielsen implements ProviderAudiweb, IAppNotifier {

    /**
     * Static, so every instance shares the config built by the most recent intializeAppSdk.
     */
    private static JSONObject config;
    private final static String TAG = "ProviderNielsen";
    private static final String SFCODE = "nielsen.sfCode";
    private static final String APPID = "nielsen.appId";
    private static final String DEBUG = "nielsen.debug";
    private String sfCode;
    private String appId;
    private String optOutUrl;
    private Context mContext;
    private String appName;
    private AppSdk appSdkScreen;
    private boolean debug = false;
    /**
     * Once true, sendAudiwebEvent returns before handling any event type.
     */
    private boolean nielseExceptionInit = false;
    /**
     * Maps a video id to its lifecycle. Pause, Seek, Stalled, EOF and the ad events act on life
     * rather than on a lookup here.
     */
    private LinkedHashMap<String, NielsenLifeCycle> videoCache;
    private NielsenLifeCycle life = null;
    private boolean isTracking = false;
    /**
     * Set by Seek so that the following Play resumes without reloading content metadata.
     */
    private boolean isSeeking = false;
    /**
     * True after EOF or Stop. It stops Stop from ending content a second time, and it makes the
     * next Play on a cached id call play again.
     */
    private boolean isEnding = false;
    /**
     * Counts lifecycles created since the last Stop; PrerollStart creates one only when this is
     * zero.
     */
    private int playerCounter = 0;


    /**
     * Requires checkProvider to have filled appId and sfCode first. A failed version lookup only
     * leaves out appversion. Any other exception, such as a JSONException, is logged and leaves
     * appSdkScreen unset.
     */
    private void intializeAppSdk() {

        try {
            //Create a config object.
            config = new JSONObject()
                    .put("appid", appId)
                    .put("appname", appName)
                    .put("sfcode", sfCode);

            try {
                String v = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                config.put("appversion", v);
                Log.d("NielsenProvider", com.nielsen.app.sdk.AppSdk.getMeterVersion());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if(debug){
                config.put("nol_devDebug", "DEBUG");
            }

            appSdkScreen = getNielsenObject();
        } catch (Exception e) {
            Log.e(TAG, "Couldn't prepare JSONObject for config", e);
        }
    }

    private AppSdk getNielsenObject(){
        //Create the AppSdk Application Defined Init Constructor.

        AppSdk appSdk = new AppSdk(mContext, config, this);

        // Dropping an invalid instance leaves appSdkScreen null, so sendEvent and onAppSdkEvent
        // skip their SDK calls.
        if (!appSdk.isValid()) {
            nielseExceptionInit = true;
            Log.e(TAG, "It failed in creating the App SDK framework");
            return null;
        } else
            return appSdk;
    }


    @Override
    public boolean setup(Context context) {
        this.mContext = context;
        appName = context.getApplicationContext().getPackageName();

        Boolean mdebug = (Boolean) RTIConfig.configuration.get(DEBUG);

        if (mdebug != null)
            debug = mdebug.booleanValue();

        if (!checkProvider()) {
            Log.e(TAG, "not initialized...");
            nielseExceptionInit = true;
            return false;
        }

        intializeAppSdk();
        Log.i(TAG, "Initialized with AppsdkVersion" + AppSdk.getMeterVersion());

        videoCache = new LinkedHashMap<>();
        
        return true;
    }

    private boolean checkProvider() {
        if (mContext == null) {
            Log.e(TAG, "Context is null...");
            return false;
        }

        // A value that is not a String makes the cast throw; that is caught and reported as a
        // failed check.
        try {
            appId = (String) RTIConfig.configuration.get(APPID);
            sfCode = (String) RTIConfig.configuration.get(SFCODE);
        } catch (Exception e) {
            Log.e(TAG, "AppId or Sfcode error");
            return false;

        }

        // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty value both
        // fail.
        if (TextUtils.isEmpty(appId)) {
            Log.e(TAG, "AppId is missing");
            return false;
        }

        if (TextUtils.isEmpty(sfCode)) {
            Log.e(TAG, "Sfcode is missing");
            return false;
        }

        return true;
    }

    @Override
    public void startSession(Activity c) {
        // Uses the context kept by setup, not the Activity passed in, so setup must run first.
        AppLaunchMeasurementManager.appInForeground(mContext);
    }

    @Override
    public void stopSession(Activity c) {
        AppLaunchMeasurementManager.appInBackground(mContext);
    }

    @Override
    public void activateOptOutMode() {}

    @Override
    public void deactivateOptOutMode() {}

    @Override
    public void identity(String userId, Map<String, String> traits) {}

    @Override
    public void login() {}

    @Override
    public void sendFunnelEvent(String eventName, Map<String, String> params) {}
    
    @Override
    public void sendAudiwebEvent(RTIAnalytics.EventType type, Map<String, String> params) {

        if (params == null)
            return;

        String live_key = params.get("video_id");
        String live_value = params.get("live_channel_name");
        String video_title = params.get("video_title");

        if(nielseExceptionInit) {
            Log.e(TAG, "Nielsen app isnt initialized");
            return;
        }

        switch (type) {
            case Init:

                break;
            case Pos:
                break;
            case Alive:
                break;
            case Play:
                // The title given to play is live_channel_name, or video_title when that is empty
                // or absent.
                intiNielsenInstance(live_key, TextUtils.isEmpty(live_value)? video_title : live_value);

                // After a Seek, the next Play skips the metadata load and clears the flag. For
                // example, Play, Seek, Play loads content metadata once.
                if (life != null) {
                    if (!isSeeking)
                        life.loadMetaData(params, "content");
                    isSeeking = false;
                }
                break;
            case Pause:
                if (life != null)
                    life.pause();
                break;

            case Seek:

                if (life != null)
                    isSeeking = true;
                break;

            case Stop:
                // Resetting the counter lets the next PrerollStart create a fresh lifecycle. The
                // stop call is skipped when EOF already ended the content.
                playerCounter = 0;
                if (life != null)

                    if (!isEnding)
                        life.stop();
                // Runs whether or not life is null, as does the release below.
                isEnding = true;
                releaseTracking(live_key);
                break;

            case EOF:
                isEnding = true;
                if (life != null)
                    life.end();
                break;
            case PrerollStart:
                // Creates a lifecycle only when none was created since the last Stop; otherwise
                // the preroll loads its metadata into the current life.
                if (playerCounter == 0)
                    intiNielsenInstance(live_key, TextUtils.isEmpty(live_value)? video_title : live_value);

                if (life != null)
                    life.loadMetaData(params, "preroll");
                break;
            case PrerollStop:
                if (life != null)
                    life.stop();
                break;
            case MidrollStart:
                if (life != null) {
                    // Stops the running segment before the midroll metadata is loaded.
                    life.stop();
                    life.loadMetaData(params, "midroll");
                }
                break;
            case MidrollStop:
                if (life != null)
                    life.stop();
                break;
            case PostrollStart:
                if (life != null)
                    life.loadMetaData(params, "postroll");
                break;
            case PostrollStop:
                if (life != null)
                    life.stop();
                break;
            case Stalled:
                if(life != null)
                    life.bufferStalled();
                break;

            case Reset:
                // After Stop or EOF, isEnding is true, so Reset releases nothing.
                if (!isEnding)
                    releaseTracking(live_key);
                break;
            default:
                Log.w(TAG, "No event match");

        }

    }

    @Override
    public String clientIds() {
        return null;
    }

    /**
     * For a cached id, life switches to that lifecycle, and play is called only if content had
     * ended, as on a replay after EOF. Otherwise a new lifecycle is created, cached, counted and
     * played. Either way isEnding is cleared.
     */
    private void intiNielsenInstance(String id, String channel_name) {

        if (videoCache.containsKey(id)) {

            life = videoCache.get(id);
            if (life != null && isEnding)
                life.play(channel_name);

            isEnding = false;
            return;
        }
        playerCounter++;

        addNielsenobject(id);
        isEnding = false;
        life.play(channel_name);
    }

    public void sendId3Metadata(String url) {

        if (life != null)
            life.sendMetadata(url);
    }

    /**
     * Removes the entry only when its value is non-null. life may still refer to the removed
     * object, so later events still reach it.
     */
    private void releaseTracking(String id) {

        if (videoCache.containsKey(id)) {
            NielsenLifeCycle liferAux = videoCache.get(id);
            if (liferAux != null) {
                videoCache.remove(id);
            }
        }
    }

    @Override
    public void eventPlayheadPosition(long position, RTIAnalytics.VideoTypePlayed type) {

        if (life != null) {

            // This one sentinel position stops the lifecycle instead of moving its playhead.
            if(position == -344043) {
                Log.i(TAG, "connection lost");
                life.stop();
            } else
                life.setHeadPosition(position);

        }
    }

    @Override
    public void sendView(String s, Map<String, String>  map) {

    }

    @Override
    public void sendVideoEvent(String name, Map<String, String>  map) {

    }

    @Override
    public void sendEvent(String eventName, Map<String, String>  map) {

        // Only the first call per instance loads metadata, because isTracking is only ever set to
        // true in this class.
        if (isTracking) {
            Log.i(TAG, "Nielsen are just tracking...");
            return;
        }

        if(appSdkScreen == null) {
            Log.e(TAG, "Nielsen instance is missing");
            return;
        }


        // The asset id is "homepage_" plus the package name plus "_" plus the current millis, so
        // each instance's single view gets its own id.
        String t = "homepage_" + appName + "_" + System.currentTimeMillis();

        appSdkScreen.loadMetadata(new NielsenLifeCycle.Builder()
                .setType("static")
                .setSection("homepage")
                .setAssetid(t)
                .setSegA("NA")
                .setSegB("NA")
                .setSegC("NA")
                .create()
                .getMetaData());

        isTracking = true;
    }

    @Override
    public void onAppSdkEvent(long timestamp, int code, String description) {
        Log.i(TAG, "CALLBACK ---> \nTimestamp: "+String.valueOf(timestamp)+ "\nCode: "+String.valueOf(code)+"\nDescription: "+description);
        // On code 2001 the opt-out URL is fetched only while optOutUrl is still empty, so later
        // 2001 callbacks keep the first non-empty value.
        if(appSdkScreen != null)
            //check if a valid appsdk instance exists.
            if(code == 2001 && TextUtils.isEmpty(optOutUrl))
                optOutUrl = appSdkScreen.userOptOutURLString();
    }


    @Override
    public void logOut() {}

    private void addNielsenobject(String id) {
        // Replaces life and the cache entry for id, so an earlier lifecycle stored under the same
        // id leaves the cache.
        life = new NielsenLifeCycle(appSdkScreen);
        videoCache.put(id, life);
    }
}
