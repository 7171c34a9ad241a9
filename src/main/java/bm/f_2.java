/*
 * Turns 14 into 13 and passes every other Integer through, so 13 stays 13 and 5 stays 5; a null
 * input fails on unboxing.
 */
package bm;

import io.reactivex.functions.Function;

/**
 * The first commit's short name of a kit mapper. Kind 2 (PlayerView): a view mode as the
 * fullscreen tracking reads it: both fullscreen modes (13 and 14) are fullscreen (13).
 */
public final class f_2 implements Function<Object, Object> {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object mode) {
        int viewMode = (Integer) mode;
        return viewMode == 14 ? Integer.valueOf(13) : Integer.valueOf(viewMode);
    }
}
