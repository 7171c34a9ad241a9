/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.interfaces;

import java.util.List;

/** An ad break: where it plays and the ads it holds. */
public interface ISlot {
    String getCustomId();

    IConstants.TimePositionClass getSlotTimePositionClass();

    double getTimePosition();

    double getPlayheadTime();

    List<IAdInstance> getAdInstances();

    void play();
}
