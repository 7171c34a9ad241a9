package it.mediaset.lab.login.kit;

import io.reactivex.functions.Consumer;

/**
 * The name the player controller uses for {@link SwitchingHandler}'s consumer: kind 5 shows the
 * ad counter and time left of an ad impression on the controller's ad skin.
 */
public final class ControllerUpdater implements Consumer<Object> {
    public final SwitchingHandler handler;

    public ControllerUpdater(int kind, Object target) {
        this.handler = new SwitchingHandler(kind, target);
    }

    @Override
    public final void accept(Object value) throws Exception {
        handler.accept(value);
    }
}
