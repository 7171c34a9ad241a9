/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration;

/**
 * Makes ad contexts that answer every request at once with an empty ad schedule, so the content
 * plays without ads.
 */
public class AdManager implements IAdManager {
    private static AdManager instance;

    public static synchronized IAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    @Override
    public IAdContext newContext() {
        return new Context_();
    }

    static final class Constants implements IConstants {
        static final Constants INSTANCE = new Constants();

        @Override public String INFO_KEY_SLOT_CUSTOM_ID() { return "customId"; }
        @Override public String INFO_KEY_ERROR_CODE() { return "errorCode"; }
        @Override public String INFO_KEY_ERROR_INFO() { return "errorInfo"; }
        @Override public String INFO_KEY_ADINSTANCE() { return "adInstance"; }
        @Override public String EVENT_REQUEST_COMPLETE() { return "requestComplete"; }
        @Override public String EVENT_AD_CLICK() { return "defaultClick"; }
        @Override public String EVENT_TYPE_CLICK() { return "click"; }
        @Override public String CAPABILITY_SLOT_TEMPLATE() { return "supportsSlotTemplate"; }
        @Override public String ADUNIT_PREROLL() { return "preroll"; }
        @Override public String ADUNIT_MIDROLL() { return "midroll"; }
        @Override public String PARAMETER_TIMEOUT_MILLISECONDS_BEFORE_START() { return "timeoutMillisecondsBeforeStart"; }
    }

    static final class Event implements IEvent {
        private final String type;
        private final HashMap<String, Object> data;

        Event(String type, HashMap<String, Object> data) {
            this.type = type;
            this.data = data;
        }

        @Override public String getType() { return type; }
        @Override public HashMap<String, Object> getData() { return data; }
    }

    static final class Context_ implements IAdContext {
        private final Map<String, List<IEventListener>> listeners = new HashMap<>();
        private final Map<String, Object> parameters = new HashMap<>();
        private final List<FWOMSDKFriendlyObstructionConfiguration> obstructions = new ArrayList<>();
        private Activity activity;
        private ViewGroup displayBase;
        private IConstants.VideoState videoState;
        private IConstants.ActivityState activityState;
        private float adVolume = 1.0F;
        private boolean disposed;

        @Override public IConstants getConstants() { return Constants.INSTANCE; }
        @Override public void setActivity(Activity activity) { this.activity = activity; }
        @Override public void registerVideoDisplayBase(ViewGroup base) { this.displayBase = base; }

        @Override
        public void addEventListener(String eventType, IEventListener listener) {
            List<IEventListener> list = listeners.get(eventType);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(eventType, list);
            }
            list.add(listener);
        }

        /** Answers with a completed request holding no slots; a disposed context answers nothing. */
        @Override
        public void submitRequestWithConfiguration(AdRequestConfiguration configuration, double timeoutSeconds) {
            if (disposed) {
                return;
            }
            List<IEventListener> list = listeners.get(Constants.INSTANCE.EVENT_REQUEST_COMPLETE());
            if (list == null) {
                return;
            }
            // The SDK sends the configuration to the ad server and fires this event only once an
            // answer or the timeout comes; here the configuration and the timeout are ignored, and
            // the listeners run inside this call with empty data.
            IEvent event = new Event(Constants.INSTANCE.EVENT_REQUEST_COMPLETE(), new HashMap<String, Object>());
            for (IEventListener listener : new ArrayList<>(list)) {
                listener.run(event);
            }
        }

        @Override public ISlot getSlotByCustomId(String customId) { return null; }
        @Override public List<ISlot> getTemporalSlots() { return new ArrayList<>(); }
        @Override public void setVideoState(IConstants.VideoState state) { this.videoState = state; }
        @Override public void setActivityState(IConstants.ActivityState state) { this.activityState = state; }
        /**
         * The level is ignored here; the SDK keeps parameters apart by their level.
         */
        @Override public void setParameter(String name, Object value, IConstants.ParameterLevel level) { parameters.put(name, value); }
        @Override public void setAdVolume(float volume) { this.adVolume = volume; }
        @Override public float getAdVolume() { return adVolume; }
        @Override public void addFriendlyObstruction(FWOMSDKFriendlyObstructionConfiguration configuration) { obstructions.add(configuration); }

        @Override
        public void dispose() {
            disposed = true;
            listeners.clear();
        }
    }
}
