/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.request.config;

/** The viewer a request is made for. */
public class VisitorConfiguration {
    public String customId;

    public void setCustomId(String customId) {
        this.customId = customId;
    }
}
