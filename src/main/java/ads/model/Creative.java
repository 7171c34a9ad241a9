/*
 * Base for linear and non-linear creatives. It stores the shared identifiers, ad parameters, click
 * data and extensions, and prints them as the closing part of each subclass's text dump.
 * Subclasses call this toString after writing their own lines.
 */
package ads.model;

import android.text.TextUtils;

import streaming.manifest.XmlNode;

import java.util.List;

public abstract class Creative {
    public final String adId;
    public final String adParameters;
    public final VideoClicks clicks;
    public final String creativeId;
    public final XmlNode extensions;
    public final int sequence;

    /**
     * adId and adParameters become "" when null or empty. creativeId is kept as passed, so it may
     * be null and then prints as "null".
     */
    public Creative(String creativeId, String adId, int sequence, String adParameters, VideoClicks clicks, XmlNode extensions) {
        String value = "";
        if (TextUtils.isEmpty(adId)) {
            adId = value;
        }
        this.adId = adId;
        this.creativeId = creativeId;
        this.sequence = sequence;
        this.clicks = clicks;
        // value is still "" at this point, so it only changes when adParameters has text.
        if (!TextUtils.isEmpty(adParameters)) {
            value = adParameters;
        }
        this.adParameters = value;
        this.extensions = extensions;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        VideoClicks clicks = this.clicks;
        // clicks must not be null, because its lists are read unguarded. Each section is printed
        // only when its list has entries.
        if (clicks.customClicks.size() > 0) {
            sb.append("\n  **Creative Custom click(s) - ");
            for (String url : clicks.customClicks) {
                sb.append("\n    Url:");
                sb.append(url);
            }
        }
        StringBuilder sb2 = new StringBuilder();
        if (clicks.clickTracking.size() > 0) {
            sb2.append("\n  **Creative click tracking - ");
            for (String url : clicks.clickTracking) {
                sb2.append("\n    Url:");
                sb2.append(url);
            }
        }
        // The header and single-value fields come first; the custom-click and click-tracking
        // sections built above are appended last.
        StringBuilder sb3 = new StringBuilder("\n*Creative - Id:");
        sb3.append(this.creativeId);
        sb3.append(" AdId:");
        sb3.append(this.adId);
        sb3.append(" Sequence:");
        sb3.append(this.sequence);
        String adParameters = this.adParameters;
        sb3.append(TextUtils.isEmpty(adParameters) ? " " : "\n - AdParameters:" + adParameters);
        // The clickThroughUrl line is left out when it is null or empty.
        String clickThroughUrl = clicks.clickThrough;
        sb3.append(TextUtils.isEmpty(clickThroughUrl) ? " " : "\n - ClickThroughUrl:" + clickThroughUrl);
        XmlNode xmlNode = this.extensions;
        // Extensions appear only when present; otherwise a single space is written.
        sb3.append(xmlNode != null ? new StringBuilder("\n - CreativeExtensions:").append(xmlNode != null ? xmlNode.toString() : null).toString() : " ");
        sb3.append(sb.toString());
        sb3.append(sb2.toString());
        return sb3.toString();
    }
}
