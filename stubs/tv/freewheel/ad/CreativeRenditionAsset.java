/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad;

/** A file of a creative rendition. */
public class CreativeRenditionAsset {
    private final String url;

    public CreativeRenditionAsset(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }
}
