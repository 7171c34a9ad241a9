package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;

/**
 * LiveSessionStarter's last step: it is {@link StepFunction} of the same kind (kind 1 prepares the
 * player view's source for the state built from the loaded SMIL).
 */
public final class CastModule implements Function<Object, Object> {
    private final StepFunction step;

    public CastModule(int kind, Object target) {
        this.step = new StepFunction(kind, target);
    }

    @Override
    public final Object apply(Object value) throws Exception {
        return step.apply(value);
    }
}
