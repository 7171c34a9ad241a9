/*
 * Passes only the exact OverlayEvent.CLOSE_CLICK instance, compared with == and not equals; any
 * other event fails, and so does null.
 */
package d3;

import app.player.controls.OverlayEvent;

import io.reactivex.functions.Predicate;

/**
 * The first commit's short name of a kit filter (PlayerView): the end card's close click (the
 * binge controller's other end-card event is the play click).
 */
public final class q_2 implements Predicate<Object> {
    @Override
    public final boolean test(Object event) {
        return event == OverlayEvent.CLOSE_CLICK;
    }
}
