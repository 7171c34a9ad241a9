/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.interfaces.IAdInstance;

/** One ad of a slot, with its creative and its playback progress. */
public class AdInstance implements IAdInstance {
    public final Creative creative;
    private final int adId;
    private final double duration;
    private final CreativeRendition activeRendition;
    private final UniversalAdId universalAdId;
    private final Map<String, Object> parameters = new HashMap<>();
    private double playheadTime;
    private boolean paused;

    public AdInstance(int adId, Creative creative, double duration, CreativeRendition activeRendition,
            UniversalAdId universalAdId) {
        this.adId = adId;
        this.creative = creative;
        this.duration = duration;
        this.activeRendition = activeRendition;
        this.universalAdId = universalAdId;
    }

    @Override
    public int getAdId() {
        return adId;
    }

    public double getDuration() {
        return duration;
    }

    /**
     * Stays at zero here, since nothing plays; the SDK's ad instance reports how far the ad has
     * played.
     */
    public double getPlayheadTime() {
        return playheadTime;
    }

    public CreativeRendition getActiveCreativeRendition() {
        return activeRendition;
    }

    public UniversalAdId getUniversalAdId() {
        return universalAdId;
    }

    /**
     * Always null here, since nothing fills the map.
     */
    public Object getParameter(String name) {
        return parameters.get(name);
    }

    /** Pauses this ad; the stand-in plays nothing, so it only records the state. */
    public void pause() {
        paused = true;
    }

    /** No tracking callbacks are known to the stand-in. */
    public List<String> getEventCallbackURLs(String eventName, String eventType) {
        return new ArrayList<>();
    }
}
