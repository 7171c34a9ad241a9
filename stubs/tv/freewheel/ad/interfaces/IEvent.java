/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.interfaces;

import java.util.HashMap;

/** An ad event: its type name and its data keyed by the IConstants info keys. */
public interface IEvent {
    String getType();

    HashMap<String, Object> getData();
}
