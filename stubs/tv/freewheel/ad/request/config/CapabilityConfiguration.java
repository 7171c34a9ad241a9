/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.request.config;

import tv.freewheel.ad.interfaces.IConstants;

/** A player capability switched on or off for a request. */
public class CapabilityConfiguration {
    public final String capability;
    public final IConstants.CapabilityStatus status;

    public CapabilityConfiguration(String capability, IConstants.CapabilityStatus status) {
        this.capability = capability;
        this.status = status;
    }
}
