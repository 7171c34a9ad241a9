// Stand-in for media3-exoplayer-hls's HlsMediaSource (the module is not served by the registry):
// the factory the player setup calls. The source it builds plays nothing: preparing it reports
// that HLS is not available in this build, which reaches the player as a source error.
package androidx.media3.exoplayer.hls;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.upstream.Allocator;

import java.io.IOException;

public final class HlsMediaSource extends BaseMediaSource {
    private final MediaItem mediaItem;

    private HlsMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
        // Nothing is loaded: maybeThrowSourceInfoRefreshError reports the missing module.
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        // media3's own HlsMediaSource throws here only when loading the playlist has failed; this
        // one throws on every call.
        throw new IOException("HLS playback is not available in this build");
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        // media3's HlsMediaSource returns a period for the stream here; this one never does.
        throw new IllegalStateException("HLS playback is not available in this build");
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        // createPeriod never hands out a period.
    }

    @Override
    protected void releaseSourceInternal() {
        // Nothing was loaded, so nothing is released.
    }

    public static final class Factory {
        public final DataSource.Factory dataSourceFactory;
        public DrmSessionManagerProvider drmSessionManagerProvider;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
            this.drmSessionManagerProvider = drmSessionManagerProvider;
            return this;
        }

        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem);
        }
    }
}
