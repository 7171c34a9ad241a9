/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.request.config;

/** An ad break asked for at a time position of the content. */
public class TemporalSlotConfiguration {
    public final String customId;
    public final String adUnit;
    public final double timePosition;
    public double minDuration;
    public double maxDuration;
    public int maxAds;

    public TemporalSlotConfiguration(String customId, String adUnit, double timePosition) {
        this.customId = customId;
        this.adUnit = adUnit;
        this.timePosition = timePosition;
    }

    public void setMinDuration(double minDuration) {
        this.minDuration = minDuration;
    }

    public void setMaxDuration(double maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMaxAds(int maxAds) {
        this.maxAds = maxAds;
    }
}
