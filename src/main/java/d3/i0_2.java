/*
 * One class in two roles. As a predicate it passes SmilEventData whose event is "error". As a
 * combiner it pairs its two arguments in a new EventPair, command first.
 */
package d3;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.SmilEventData;

import util.EventPair;

/**
 * The first commit's short name of a kit filter. Kind 6 (PlayerView): lets through the SMIL
 * concurrency manager's "error" events (not its lock updates), which PlayerView reports as
 * playback errors. Kind 0 (LayoutWidthListener), as a combiner: pairs the first media command with
 * the latest ad event for the debug overlay.
 */
public final class i0_2 implements Predicate<Object>, BiFunction<Object, Object, Object> {
    public final int kind;

    public i0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object event) {
        // The constant comes first, so a null event string fails the test rather than throwing. A
        // value that is not SmilEventData still fails the cast.
        return "error".equals(((SmilEventData) event).event);
    }

    @Override
    public final Object apply(Object command, Object adEvent) {
        return new EventPair(command, adEvent);
    }
}
