/*
 * Immutable holder for one selected SMIL media entry, which PlayerUtil.buildMediaSource uses to
 * create the main and subtitle sources.
 */
package it.mediaset.lab.player.kit.internal;

import java.util.List;
import java.util.Map;

public class SmilElement {

    /** The src attribute value of the selected SMIL <ref>/<video> element */
    public final String srcUrl;
    /** The type attribute value of the selected SMIL <ref>/<video> element */
    public final String mimeType;
    /** A (possibly empty) map of the key/value pairs held by the SMIL <param> tags in the
     * selected element having "trackingData" as the name attribute */
    public final Map<String, String> trackingDataMap;
    /** The list of {@link SmilTextStream} instances */
    public final List<SmilTextStream> textStreamList;
    /** The "security" attribute of the selected element */
    public final String security;
    /** The duration attribute of the selected element */
    public final Long duration;

    /**
     * References are stored as given without copying, so later changes to the caller's map or list
     * stay visible. Any argument may be null, and a null duration means none was supplied.
     */
    public SmilElement(String srcUrl, String mimeType, Map<String, String> trackingDataMap,
                       List<SmilTextStream> textStreamList, String security, Long duration) {
        this.srcUrl = srcUrl;
        this.mimeType = mimeType;
        this.trackingDataMap = trackingDataMap;
        this.textStreamList = textStreamList;
        this.security = security;
        this.duration = duration;
    }
}
