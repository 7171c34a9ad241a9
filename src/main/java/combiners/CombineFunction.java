package combiners;

import android.util.Pair;

import io.reactivex.functions.BiFunction;

/**
 * Pairs the results of two zipped sources (kind 0: the series and season names that
 * PlaybackPipelineFunction looks up), for a mapper that reads them as first and second.
 */
public final class CombineFunction implements BiFunction<Object, Object, Pair<Object, Object>> {
    public final int kind;

    public CombineFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Pair<Object, Object> apply(Object first, Object second) {
        return new Pair<>(first, second);
    }
}
