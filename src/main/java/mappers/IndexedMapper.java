/*
 * A Function that converts a NowNextResult with PlayerUtils.toLiveFeedInfo. apply does not read
 * index, so the conversion is the same for any index. A value of another type throws
 * ClassCastException.
 */
package mappers;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.lab.player.kit.internal.NowNextResult;

/**
 * Maps one answer of the feeds: index 2 turns a now-next answer into the live feed info of the
 * programme now on air and the next one.
 */
public final class IndexedMapper implements Function {
    public final int index;

    public IndexedMapper(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Object value) {
        return PlayerUtils.toLiveFeedInfo((NowNextResult) value);
    }
}
