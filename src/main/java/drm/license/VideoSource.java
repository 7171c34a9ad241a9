/*
 * Immutable description of one playable media source: its URL, an optional MIME type, a tracking
 * map and a list of text tracks. Only the URL is required; equality, hash and text form cover all
 * four fields and allow the other three to be null.
 */
package drm.license;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class VideoSource extends VideoSourceInfo {
    public final String mediaUrl;
    public final String mimeType;
    public final Map<String, String> trackingData;
    public final List<TextStreamInfo> textStreams;

    /**
     * Takes an ArrayList but stores it as a List; the map and list are kept as passed, not copied,
     * so later changes through the caller's references change what equals and hashCode see.
     */
    public VideoSource(String mediaUrl, String mimeType, Map<String, String> trackingData,
                       ArrayList<TextStreamInfo> textStreams) {
        // A null URL throws NullPointerException here, which lets equals and hashCode use it
        // without a null check.
        if (mediaUrl == null) {
            throw new NullPointerException("Null mediaUrl");
        } else {
            this.mediaUrl = mediaUrl;
            this.mimeType = mimeType;
            this.trackingData = trackingData;
            this.textStreams = textStreams;
        }
    }

    @Override
    public final String getMediaUrl() {
        return this.mediaUrl;
    }

    @Override
    public final String getMimeType() {
        return this.mimeType;
    }

    @Override
    public final List<TextStreamInfo> getTextStreams() {
        return this.textStreams;
    }

    @Override
    public final Map<String, String> getTrackingData() {
        return this.trackingData;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Compares against any VideoSourceInfo through its getters.
            if (o instanceof VideoSourceInfo) {
                VideoSourceInfo other = (VideoSourceInfo) o;
                String otherUrl = other.getMediaUrl();
                if (this.mediaUrl.equals(otherUrl)) {
                    String mimeType = this.mimeType;
                    if (mimeType == null ? other.getMimeType() == null : mimeType.equals(other.getMimeType())) {
                        Map<String, String> trackingData = this.trackingData;
                        // Map equality compares entries, and list equality compares text tracks in
                        // order with their own equals, so the same tracks in a different order are
                        // not equal.
                        if (trackingData == null ? other.getTrackingData() == null : trackingData.equals(other.getTrackingData())) {
                            List<TextStreamInfo> textStreams = this.textStreams;
                            if (textStreams == null ? other.getTextStreams() == null : textStreams.equals(other.getTextStreams())) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // URL, MIME type and map are each XORed in and multiplied by 1000003; the track list is
        // XORed last with no multiply, and any null field adds 0.
        int hash = (this.mediaUrl.hashCode() ^ 1000003) * 1000003;
        String mimeType = this.mimeType;
        hash = (hash ^ (mimeType == null ? 0 : mimeType.hashCode())) * 1000003;
        Map<String, String> trackingData = this.trackingData;
        hash = (hash ^ (trackingData == null ? 0 : trackingData.hashCode())) * 1000003;
        List<TextStreamInfo> textStreams = this.textStreams;
        return hash ^ (textStreams != null ? textStreams.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VideoSource{mediaUrl=");
        builder.append(this.mediaUrl);
        builder.append(", mimeType=");
        builder.append(this.mimeType);
        // The printed label is trackingDataMap, not the field name.
        builder.append(", trackingDataMap=");
        builder.append(this.trackingData);
        builder.append(", textStreams=");
        builder.append(this.textStreams);
        builder.append("}");
        return builder.toString();
    }
}
