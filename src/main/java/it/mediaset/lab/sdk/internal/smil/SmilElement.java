/*
 * Represents one result of a SMIL request: either the stream URL with its MIME type, security
 * string, metadata, tracking map, three string lists and duration, or an error. The first
 * constructor stores every value as passed. The second keeps only the error and sets everything
 * else to null. Only srcUrl is non-final, so it can be replaced after construction.
 */
package it.mediaset.lab.sdk.internal.smil;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class SmilElement {

    public final SmilException smilError;
    public final String mimeType;
    public final String security;
    public final SmilMetadata smilMetadata;
    public final Map<String, String> trackingDataMap;
    public final List<String> tsLanguages;
    public final List<String> tsTypes;
    public final List<String> tsSources;
    public final Long duration;

    public String srcUrl;

    public SmilElement(String srcUrl, String mimeType, SmilMetadata smilMetadata, Map<String, String> trackingDataMap,
                       List<String> tsSources, List<String> tsLanguages, List<String> tsTypes, String security,
                       Long duration, SmilException smilError) {

        this.srcUrl = srcUrl;
        this.mimeType = mimeType;
        this.smilMetadata = smilMetadata;
        this.trackingDataMap = trackingDataMap;
        this.tsSources = tsSources;
        this.tsLanguages = tsLanguages;
        this.tsTypes = tsTypes;
        this.security = security;
        this.duration = duration;
        this.smilError = smilError;
    }

    /**
     * srcUrl is nulled here too, so code that reads an error element must not assume it has a URL.
     */
    public SmilElement(SmilException smilError) {

        this.srcUrl = null;
        this.mimeType = null;
        this.smilMetadata = null;
        this.trackingDataMap = null;
        this.tsSources = null;
        this.tsLanguages = null;
        this.tsTypes = null;
        this.security = null;
        this.duration = null;
        this.smilError = smilError;
    }

    /**
     * Returns null for a null or empty map, a missing "prid" key or an empty value. For example, a
     * map holding prid="" yields null, while prid="abc" yields "abc".
     */
    public String getSmilPrid() {

        String smilPrid;

        if (trackingDataMap == null || trackingDataMap.size() == 0) {
            return null;
        } else {

            smilPrid = trackingDataMap.get("prid");
            if (TextUtils.isEmpty(smilPrid)) {
                smilPrid = null;
            }
        }

        return smilPrid;
    }
}
