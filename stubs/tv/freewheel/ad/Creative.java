/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad;

/** The creative an ad plays. */
public class Creative {
    public final int creativeId;

    public Creative(int creativeId) {
        this.creativeId = creativeId;
    }
}
