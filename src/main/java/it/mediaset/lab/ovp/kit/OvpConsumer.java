package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Consumer;

/**
 * The name FreeWheelAdManager gives the OVP kit's shared consumer ({@link OvpActionHandler}): kind 4
 * takes the playhead position (ms) and, ahead of the next midroll cue point of the ad manager,
 * raises the pre-midroll warning on its ad state stream.
 */
public final class OvpConsumer implements Consumer<Object> {
    public final OvpActionHandler handler;

    public OvpConsumer(int kind, Object target) {
        this.handler = new OvpActionHandler(kind, target);
    }

    @Override
    public final void accept(Object value) {
        handler.accept(value);
    }
}
