package player;

import java.io.IOException;
import java.util.List;

import y3.d0_2;
import y3.r_2;
import y3.u_2;
import y3.w_2;

/**
 * Load listener attached to each media source in MediaSourceBuilder; only completed loads update
 * the host, all other callbacks are no-ops.
 */
public final class CdnTracker implements d0_2 {

    public final PlayerHost player;

    public CdnTracker(PlayerHost player) {
        this.player = player;
    }

    @Override
    public final void b(int windowIndex, w_2.b_2 mediaPeriodId, u_2 mediaLoadData) {
    }

    @Override
    public final void c(int windowIndex, w_2.b_2 mediaPeriodId, r_2 loadEventInfo, u_2 mediaLoadData) {
        // The serving CDN is reported in the "x-cdn" response header
        List<String> cdnValues = loadEventInfo.a.get("x-cdn");
        // A missing or empty header list clears the host's cdn to null rather than keeping the
        // previous value.
        String cdn = null;
        if (cdnValues != null && !cdnValues.isEmpty()) {
            cdn = cdnValues.get(0);
        }
        this.player.cdn = cdn;

        d3.w_2 format = mediaLoadData.c;
        // Only data types 0 and 2 set the bitrate; other loads leave the last reported bitrate in
        // place.
        if (format != null && (mediaLoadData.b == 2 || mediaLoadData.b == 0)) {
            this.player.bitrate = (long) format.h;
        }
    }

    @Override
    public final void d(int windowIndex, w_2.b_2 mediaPeriodId, u_2 mediaLoadData) {
    }

    @Override
    public final void e(int windowIndex, w_2.b_2 mediaPeriodId, r_2 loadEventInfo, u_2 mediaLoadData) {
    }

    @Override
    public final void h0(int windowIndex, w_2.b_2 mediaPeriodId, r_2 loadEventInfo, u_2 mediaLoadData) {
    }

    @Override
    public final void i0(int windowIndex, w_2.b_2 mediaPeriodId, r_2 loadEventInfo, u_2 mediaLoadData, IOException error, boolean wasCanceled) {
    }
}
