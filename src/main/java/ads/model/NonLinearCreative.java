/*
 * Describes one non-linear creative: its size limits, scaling flags and resources by type, along
 * with the common creative data. toString writes its own part first and then appends Creative's
 * text.
 */
package ads.model;

import android.text.TextUtils;

import streaming.manifest.XmlNode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NonLinearCreative extends Creative {
    /**
     * The constructor always sets this to "", so toString prints only a space for it.
     */
    public final String apiFramework;
    public final boolean maintainAspect;
    public final int maxHeight;
    public final int maxWidth;
    /**
     * Always 0 from the constructor, and printed as such.
     */
    public final int minimumDuration;
    /**
     * Keyed by resource type. ErrorReportTask reads the STATIC entry, and toString casts each
     * value to the subclass its key names.
     */
    public final Map<Resource.ResourceType, Resource> resources;
    public final boolean scalable;
    public final int width;
    public final int height;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("\n*Nonlinear creative - (w:");
        sb.append(this.width);
        sb.append(",h:");
        sb.append(this.height);
        // xw and xh are maxWidth and maxHeight.
        sb.append(",xw:");
        sb.append(this.maxWidth);
        sb.append(",xh:");
        sb.append(this.maxHeight);
        sb.append(this.scalable ? ",scalable" : ",not scalable");
        sb.append(this.maintainAspect ? ",maintain aspect" : ",do not maintain aspect");
        sb.append(") minimumDuration:");
        sb.append(this.minimumDuration);
        String apiFramework = this.apiFramework;
        sb.append(TextUtils.isEmpty(apiFramework) ? " " : "\n - APIFramework:" + apiFramework);
        // A value of the wrong subclass for its key throws ClassCastException here.
        for (Map.Entry entry : this.resources.entrySet()) {
            if (entry.getKey() == Resource.ResourceType.STATIC) {
                StaticResource staticResource = (StaticResource) entry.getValue();
                sb.append("\n - Static Resource, MIME type:");
                sb.append(staticResource.mimeType);
                sb.append(", Url:");
                sb.append(((Resource) entry.getValue()).getUrl());
            } else if (entry.getKey() == Resource.ResourceType.HTML) {
                HtmlResource htmlResource = (HtmlResource) entry.getValue();
                sb.append("\n - HTML Resource ");
                sb.append(htmlResource.encoded ? "(encoded data)" : "(unencoded)");
            } else if (entry.getKey() == Resource.ResourceType.IFRAME) {
                IFrameResource iFrameResource = (IFrameResource) entry.getValue();
                sb.append("\n - IFrame Resource, Url: ");
                sb.append(((Resource) entry.getValue()).getUrl());
            }
        }
        sb.append(super.toString());
        return sb.toString();
    }

    public NonLinearCreative(String creativeId, String adId, int sequence, String adParameters, VideoClicks clicks, HashMap resources, int width, int height, int maxWidth, int maxHeight, boolean scalable, boolean maintainAspect, XmlNode extensions) {
        super(creativeId, adId, sequence, adParameters, clicks, extensions);
        // A null map becomes an empty immutable map; a given map is kept, not copied.
        this.resources = resources == null ? Collections.EMPTY_MAP : resources;
        this.width = width;
        this.height = height;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scalable = scalable;
        this.maintainAspect = maintainAspect;
        this.apiFramework = "";
        this.minimumDuration = 0;
    }
}
