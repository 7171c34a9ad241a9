/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad;

import java.util.HashMap;
import java.util.Map;

/** Registry of the renderer classes that play creatives. */
public class AdRenderer {
    private static final Map<String, Class<?>> RENDERERS = new HashMap<>();

    public static synchronized void registerRenderer(String name, Class<?> rendererClass) {
        // Only recorded; no renderer is made here.
        RENDERERS.put(name, rendererClass);
    }
}
