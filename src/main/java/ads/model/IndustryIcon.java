/*
 * Holds one industry icon of a linear creative: placement, size, timing, resources, clicks and
 * view-tracking URLs. It prints these for the creative's text dump. The constructor replaces every
 * absent optional value with an empty string, map or list, so toString can read all fields without
 * null checks.
 */
package ads.model;

import android.text.TextUtils;

import streaming.manifest.ParseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class IndustryIcon {
    public final VideoClicks clicks;
    public final int duration;
    /**
     * Keyed by resource type. Each value must be the matching subclass, because toString casts by
     * key.
     */
    public final Map<Resource.ResourceType, Resource> resources;
    public final String program;
    public final int offset;
    public final String xPosition;
    public final String yPosition;
    public final int height;
    public final int width;
    public final String apiFramework;
    /**
     * A read-only view of the list passed in, or an empty list.
     */
    public final List<String> viewTracking;

    /**
     * width and height are kept as passed. The string positions, program and apiFramework become
     * "" when null or empty.
     */
    public IndustryIcon(String program, int width, int height, String xPosition, String yPosition, String offset, String duration, String apiFramework, HashMap resources, VideoClicks clicks, ArrayList viewTracking) {
        String empty = "";
        this.program = TextUtils.isEmpty(program) ? empty : program;
        this.xPosition = TextUtils.isEmpty(xPosition) ? empty : xPosition;
        this.yPosition = TextUtils.isEmpty(yPosition) ? empty : yPosition;
        this.width = width;
        this.height = height;
        // offset and duration arrive as VAST times and are converted to milliseconds.
        this.offset = ParseUtils.parseTime(offset);
        this.duration = ParseUtils.parseTime(duration);
        this.apiFramework = !TextUtils.isEmpty(apiFramework) ? apiFramework : empty;
        // The passed map is kept, not copied, so later changes to it show here.
        this.resources = resources == null ? Collections.EMPTY_MAP : resources;
        // If no clicks are given, clicks with an empty click-through and empty lists are built.
        this.clicks = clicks == null ? new VideoClicks(empty, null, null) : clicks;
        this.viewTracking = viewTracking == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(viewTracking);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n    (");
        sb.append(this.xPosition);
        sb.append(",");
        sb.append(this.yPosition);
        sb.append(",");
        sb.append(this.width);
        sb.append(",");
        sb.append(this.height);
        sb.append(") Program:");
        sb.append(this.program);
        sb.append(" Offset:");
        sb.append(this.offset);
        sb.append(" Duration:");
        sb.append(this.duration);
        String apiFramework = this.apiFramework;
        // A line is written only for a non-empty apiFramework or click-through; otherwise one
        // space keeps the fields apart.
        sb.append(TextUtils.isEmpty(apiFramework) ? " " : "\n - APIFramework:" + apiFramework);
        VideoClicks clicks = this.clicks;
        String clickThroughUrl = clicks.clickThrough;
        sb.append(TextUtils.isEmpty(clickThroughUrl) ? " " : "\n - ClickThroughUrl:" + clickThroughUrl);
        // A STATIC entry prints its MIME type and URL, an HTML entry only whether it is encoded,
        // and an IFRAME entry its URL. A value of the wrong subclass throws ClassCastException.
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
        // Click tracking and view tracking print one URL per line and are left out when empty;
        // custom clicks are not printed here.
        if (clicks.clickTracking.size() > 0) {
            sb.append("\n    *Icon click tracking - ");
            for (String url : clicks.clickTracking) {
                sb.append("\n     Url:");
                sb.append(url);
            }
        }
        if (this.viewTracking.size() > 0) {
            sb.append("\n    *Icon view tracking - ");
            for (String url : this.viewTracking) {
                sb.append("\n     Url:");
                sb.append(url);
            }
        }
        return sb.toString();
    }
}
