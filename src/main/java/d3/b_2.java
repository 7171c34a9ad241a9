/*
 * A predicate that casts each value to PlayerController.ControlsEvent and passes those of type 1.
 */
package d3;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.PlayerController;

/**
 * The first commit's short name of a kit filter. Kind 10 (PlayerView's preplay gate): the
 * controls events that show a controls view (type 1), whose view the gate follows.
 */
public final class b_2 implements Predicate<Object> {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object event) {
        // A value of any other class throws ClassCastException out of test.
        return ((PlayerController.ControlsEvent) event).type == 1;
    }
}
