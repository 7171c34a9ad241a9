/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad;

import java.util.HashMap;
import java.util.Map;

/** One rendition of an ad's creative, with its API framework, main asset and parameters. */
public class CreativeRendition {
    private final String creativeApi;
    private final CreativeRenditionAsset primaryAsset;
    private final Map<String, Object> parameters = new HashMap<>();

    public CreativeRendition(String creativeApi, CreativeRenditionAsset primaryAsset) {
        this.creativeApi = creativeApi;
        this.primaryAsset = primaryAsset;
    }

    public String getCreativeAPI() {
        return creativeApi;
    }

    public CreativeRenditionAsset getPrimaryCreativRenditionAsset() {
        return primaryAsset;
    }

    /**
     * Always null here, since the map is never filled.
     */
    public Object getParameter(String name) {
        return parameters.get(name);
    }
}
