/*
 * Serves as a zip combiner for two or three sources. The two-argument apply packs both values into
 * a new android.util.Pair. The three-argument apply returns its first value and drops the other
 * two.
 */
package combiners;

import android.util.Pair;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

/**
 * Pairs the results of two zipped sources (kind 0: the series and season names that
 * PlaybackPipelineFunction looks up), for a mapper that reads them as first and second.
 */
public final class CombineFunction implements BiFunction<Object, Object, Pair<Object, Object>>, Function3<Object, Object, Object, Object> {
    public final int kind;

    public CombineFunction(int kind) {
        this.kind = kind;
    }

    /** The three-source form (LiveSessionStarter's SMIL gate). */
    public CombineFunction() {
        // The no-argument form stores kind -1, apart from the 0 of the pair use.
        this(-1);
    }

    @Override
    public Pair<Object, Object> apply(Object first, Object second) {
        return new Pair<>(first, second);
    }

    /**
     * The SMIL gate of LiveSessionStarter: the ad event (first) passes on; the engine's state and
     * error-retry values (second, third) only hold it back until each source has a value.
     */
    @Override
    public Object apply(Object adEvent, Object retry, Object engineState) {
        // The second and third values act only as arrival signals; their content never reaches the
        // output.
        return adEvent;
    }
}
