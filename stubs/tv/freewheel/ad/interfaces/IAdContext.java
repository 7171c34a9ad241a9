/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration;

/** One ad session of a player: requests ads and reports the content's state to the SDK. */
public interface IAdContext {
    IConstants getConstants();

    void setActivity(Activity activity);

    void registerVideoDisplayBase(ViewGroup base);

    void addEventListener(String eventType, IEventListener listener);

    void submitRequestWithConfiguration(AdRequestConfiguration configuration, double timeoutSeconds);

    ISlot getSlotByCustomId(String customId);

    List<ISlot> getTemporalSlots();

    void setVideoState(IConstants.VideoState state);

    void setActivityState(IConstants.ActivityState state);

    void setParameter(String name, Object value, IConstants.ParameterLevel level);

    void setAdVolume(float volume);

    float getAdVolume();

    void addFriendlyObstruction(FWOMSDKFriendlyObstructionConfiguration configuration);

    void dispose();
}
