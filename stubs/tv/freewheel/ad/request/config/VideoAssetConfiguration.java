/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.request.config;

import tv.freewheel.ad.interfaces.IConstants;

/** The content video an ad request is made for. */
public class VideoAssetConfiguration {
    public final String id;
    public final IConstants.IdType idType;
    public final double duration;
    public final IConstants.VideoAssetDurationType durationType;
    public final IConstants.VideoAssetAutoPlayType autoPlayType;
    public String fallbackId;
    public double requestDuration;

    public VideoAssetConfiguration(String id, IConstants.IdType idType, double duration,
            IConstants.VideoAssetDurationType durationType, IConstants.VideoAssetAutoPlayType autoPlayType) {
        this.id = id;
        this.idType = idType;
        this.duration = duration;
        this.durationType = durationType;
        this.autoPlayType = autoPlayType;
    }

    public void setFallbackId(String fallbackId) {
        this.fallbackId = fallbackId;
    }

    public void setRequestDuration(double requestDuration) {
        this.requestDuration = requestDuration;
    }
}
