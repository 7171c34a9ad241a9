/*
 * Sets the player's view mode to one of two paired states, chosen by the incoming flag, and emits
 * only when that differs from the current mode.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

public final class ToggleStateConsumer implements Consumer<Boolean> {

    public final PlayerView player;
    public final int targetState;

    public ToggleStateConsumer(PlayerView player, int targetState) {
        this.player = player;
        this.targetState = targetState;
    }

    @Override
    public void accept(Boolean active) {
        BehaviorSubject<Integer> showMediaRouteEvent = player.viewModeSubject;
        int targetState = this.targetState;
        // The subject must already hold a value, because it is unboxed to int.
        int state = showMediaRouteEvent.getValue();
        // states 11..13 and 16..14 are counterparts: true selects 14..16, false selects 11..13
        switch (targetState) {
            // Target values outside 11 to 16 are emitted as given.
            case 11 -> targetState = active ? 16 : targetState;
            case 12 -> targetState = active ? 15 : targetState;
            case 13 -> targetState = active ? 14 : targetState;
            case 14 -> targetState = active ? targetState : 13;
            case 15 -> targetState = active ? targetState : 12;
            case 16 -> targetState = active ? targetState : 11;
        }
        // Equal values are not re-emitted. For example, target 11 with active true becomes 16, and
        // nothing is sent if the mode is already 16.
        if (state != targetState) {
            showMediaRouteEvent.onNext(targetState);

        }
    }
}
