/*
 * Combiner for three sources: apply ignores the track list and returns a new Pair of the token's
 * and the asset's ids, in that order.
 */
package rxsupport;

import android.util.Pair;

import java.util.List;

import io.reactivex.functions.Function3;

/**
 * Pairs the track ids asked for by the token and by the asset; the track list only triggers the
 * combination.
 */
public final class CombineFunction implements Function3<List<?>, Long, Long, Pair<Long, Long>> {
    @Override
    public final Pair<Long, Long> apply(List<?> tracks, Long tokenTrackId, Long assetTrackId) {
        return new Pair<>(tokenTrackId, assetTrackId);
    }
}
