/*
 * Listens to media source load events and copies two values from each completed load onto the
 * shared PlayerHost: the serving CDN name into cdn and the track bitrate into bitrate.
 * MediaSourceBuilder registers it on the DASH, SmoothStreaming, HLS or progressive source only
 * when a Handler is given, so these writes run on that handler's thread. Every other callback does
 * nothing.
 */
package player;

import java.io.IOException;
import java.util.List;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class CdnTracker implements MediaSourceEventListener {

    /**
     * Target whose cdn and bitrate fields each completed load overwrites.
     */
    public final PlayerHost player;

    public CdnTracker(PlayerHost player) {
        this.player = player;
    }

    @Override
    public final void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // The serving CDN is reported in the "x-cdn" response header
        List<String> cdnValues = loadEventInfo.responseHeaders.get("x-cdn");
        // A load without the header, or with an empty one, stores null and so clears the previous
        // CDN. When the header repeats, only its first value is kept.
        String cdn = null;
        if (cdnValues != null && !cdnValues.isEmpty()) {
            cdn = cdnValues.get(0);
        }
        this.player.cdn = cdn;

        Format format = mediaLoadData.trackFormat;
        // Only track types 0 (default) and 2 (video) set the bitrate; other loads leave the last
        // reported bitrate in place.
        if (format != null && (mediaLoadData.trackType == 2 || mediaLoadData.trackType == 0)) {
            // A format without a bitrate carries Format.NO_VALUE, so -1 is stored in that case.
            this.player.bitrate = (long) format.bitrate;
        }
    }

    @Override
    public final void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public final void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }
}
