package it.mediaset.lab.analytics.kit;

import io.reactivex.functions.Function;

/**
 * The continue-watch progress step of the OVP kit's ticker (each tick paired with the latest
 * duration): its steps are {@link SolrarenFunction}'s, the same kind with the same manager and
 * watch data, which save or sync the reached position.
 */
public final class ProgressMapper implements Function<Object, Object> {
    public final SolrarenFunction steps;

    public ProgressMapper(int kind, Object manager, Object watchData) {
        this.steps = new SolrarenFunction(kind, manager, watchData);
    }

    @Override
    public final Object apply(Object pair) {
        return steps.apply(pair);
    }
}
