/*
 * Casts its input to ConsentState and returns the purpose consent map, putting an immutable empty
 * map in place of null so later steps can iterate without a check.
 */
package rxfunctions;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.ConsentState;

import java.util.Collections;

/**
 * Kind 3 (PlaybackStartFunction): a consent state becomes its consents by purpose (purpose number
 * to granted), empty when the state has none.
 */
public final class FieldMapper implements Function<Object, Object> {
    public final int kind;

    public FieldMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        ConsentState state = (ConsentState) value;
        return state.getPurposeConsents() != null ? state.getPurposeConsents() : Collections.emptyMap();
    }
}
