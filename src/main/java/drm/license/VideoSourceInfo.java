package drm.license;

import java.util.List;
import java.util.Map;

/**
 * Abstract media source: URL, MIME type, tracking key-value map and its text tracks.
 */
public abstract class VideoSourceInfo {
    public abstract String getMediaUrl();
    public abstract String getMimeType();
    public abstract Map<String, String> getTrackingData();
    public abstract List<TextStreamInfo> getTextStreams();
}
