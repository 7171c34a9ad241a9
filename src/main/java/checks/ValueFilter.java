package checks;

import io.reactivex.functions.Predicate;

/**
 * The name LiveSessionStarter filters the SMIL gate's answers under: it is the OVP kit's
 * {@link it.mediaset.lab.ovp.kit.ValueFilter} of the same kind (kind 3 passes a true answer).
 */
public final class ValueFilter implements Predicate<Object> {
    private final it.mediaset.lab.ovp.kit.ValueFilter filter;

    public ValueFilter(int kind) {
        this.filter = new it.mediaset.lab.ovp.kit.ValueFilter(kind);
    }

    @Override
    public final boolean test(Object value) {
        return filter.test(value);
    }
}
