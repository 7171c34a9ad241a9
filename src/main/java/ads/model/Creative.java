package ads.model;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.p30;

import streaming.manifest.XmlNode;

import java.util.List;

/**
 * Shared base for creatives. adId and adParameters are never null and fall back to "".
 */
public abstract class Creative {
    public final String adId;
    public final String adParameters;
    public final p30 clicks;
    public final String creativeId;
    public final XmlNode extensions;
    public final int sequence;

    public Creative(String creativeId, String adId, int sequence, String adParameters, p30 clicks, XmlNode extensions) {
        String value = "";
        if (TextUtils.isEmpty(adId)) {
            adId = value;
        }
        this.adId = adId;
        this.creativeId = creativeId;
        this.sequence = sequence;
        this.clicks = clicks;
        if (!TextUtils.isEmpty(adParameters)) {
            value = adParameters;
        }
        this.adParameters = value;
        this.extensions = extensions;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        p30 clicks = this.clicks;
        // clicks must not be null, because its b and a lists are read unguarded. Each section is
        // printed only when its list has entries.
        if (((List) clicks.b).size() > 0) {
            sb.append("\n  **Creative Custom click(s) - ");
            for (String url : (List<String>) clicks.b) {
                sb.append("\n    Url:");
                sb.append(url);
            }
        }
        StringBuilder sb2 = new StringBuilder();
        if (((List) clicks.a).size() > 0) {
            sb2.append("\n  **Creative click tracking - ");
            for (String url : (List<String>) clicks.a) {
                sb2.append("\n    Url:");
                sb2.append(url);
            }
        }
        StringBuilder sb3 = new StringBuilder("\n*Creative - Id:");
        sb3.append(this.creativeId);
        sb3.append(" AdId:");
        sb3.append(this.adId);
        sb3.append(" Sequence:");
        sb3.append(this.sequence);
        String adParameters = this.adParameters;
        sb3.append(TextUtils.isEmpty(adParameters) ? " " : "\n - AdParameters:" + adParameters);
        // The clickThroughUrl line is left out when c is null or empty.
        String clickThroughUrl = (String) clicks.c;
        sb3.append(TextUtils.isEmpty(clickThroughUrl) ? " " : "\n - ClickThroughUrl:" + clickThroughUrl);
        XmlNode xmlNode = this.extensions;
        sb3.append(xmlNode != null ? new StringBuilder("\n - CreativeExtensions:").append(xmlNode != null ? xmlNode.toString() : null).toString() : " ");
        sb3.append(sb.toString());
        sb3.append(sb2.toString());
        return sb3.toString();
    }
}
