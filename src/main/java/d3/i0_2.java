package d3;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.SmilEventData;

/**
 * The first commit's short name of a kit filter. Kind 6 (PlayerView): lets through the SMIL
 * concurrency manager's "error" events (not its lock updates), which PlayerView reports as
 * playback errors.
 */
public final class i0_2 implements Predicate<Object> {
    public final int kind;

    public i0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object event) {
        return "error".equals(((SmilEventData) event).event);
    }
}
