/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad;

/** The registry id of an ad's creative. */
public class UniversalAdId {
    private final String idValue;

    public UniversalAdId(String idValue) {
        this.idValue = idValue;
    }

    public String getIdValue() {
        return idValue;
    }
}
