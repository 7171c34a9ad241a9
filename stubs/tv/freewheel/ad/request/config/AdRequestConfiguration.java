/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.request.config;

import java.util.ArrayList;
import java.util.List;

import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.request.config.utils.Size;

/** Everything one ad request carries. */
public class AdRequestConfiguration {
    public final String serverUrl;
    public final String playerProfile;
    public final Size size;
    public final List<TemporalSlotConfiguration> slots = new ArrayList<>();
    public final List<CapabilityConfiguration> capabilities = new ArrayList<>();
    public final List<KeyValueConfiguration> keyValues = new ArrayList<>();
    public SiteSectionConfiguration siteSection;
    public VideoAssetConfiguration videoAsset;
    public VisitorConfiguration visitor;
    public IConstants.RequestMode requestMode;

    public AdRequestConfiguration(String serverUrl, String playerProfile, Size size) {
        this.serverUrl = serverUrl;
        this.playerProfile = playerProfile;
        this.size = size;
    }

    public void setSiteSectionConfiguration(SiteSectionConfiguration configuration) {
        this.siteSection = configuration;
    }

    public void setVideoAssetConfiguration(VideoAssetConfiguration configuration) {
        this.videoAsset = configuration;
    }

    public void setVisitorConfiguration(VisitorConfiguration configuration) {
        this.visitor = configuration;
    }

    public void setAdRequestMode(IConstants.RequestMode mode) {
        this.requestMode = mode;
    }

    public void addSlotConfiguration(TemporalSlotConfiguration configuration) {
        slots.add(configuration);
    }

    public void addCapabilityConfiguration(CapabilityConfiguration configuration) {
        capabilities.add(configuration);
    }

    public void addKeyValueConfiguration(KeyValueConfiguration configuration) {
        keyValues.add(configuration);
    }
}
