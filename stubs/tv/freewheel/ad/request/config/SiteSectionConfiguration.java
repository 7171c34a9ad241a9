/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.request.config;

import tv.freewheel.ad.interfaces.IConstants;

/** The site section an ad request is made for. */
public class SiteSectionConfiguration {
    public final String id;
    public final IConstants.IdType idType;
    public String fallbackId;

    public SiteSectionConfiguration(String id, IConstants.IdType idType) {
        this.id = id;
        this.idType = idType;
    }

    public void setFallbackId(String fallbackId) {
        this.fallbackId = fallbackId;
    }
}
