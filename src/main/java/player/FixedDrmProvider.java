/*
 * Hands ExoPlayer the same DRM session manager for every media item, without looking at the item's
 * DRM settings.
 */
package player;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;

public final class FixedDrmProvider implements DrmSessionManagerProvider {
    public final DrmSessionManager delegate;

    public FixedDrmProvider(DefaultDrmSessionManager input) {
        this.delegate = input;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        // mediaItem is ignored.
        return this.delegate;
    }
}
