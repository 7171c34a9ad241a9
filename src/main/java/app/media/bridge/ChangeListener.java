/*
 * Delivers one position discontinuity to a player listener. It calls the reason-only callback and
 * then the callback with old and new positions, passing the same stored reason to both.
 */
package app.media.bridge;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class ChangeListener implements
            ListenerSet.Event {
        public final int reason;
        public final Player.PositionInfo oldPosition;
        public final Player.PositionInfo newPosition;

        public ChangeListener(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
            this.reason = reason;
            this.oldPosition = oldPosition;
            this.newPosition = newPosition;
        }

        @Override
        public final void invoke(Object event) {
            final Player.Listener listener = (Player.Listener) event;
            int reason = this.reason;
            // Both overloads are called, so a listener that implements either form receives the
            // event, and each gets the identical reason.
            listener.onPositionDiscontinuity(reason);
            Player.PositionInfo oldPosition = this.oldPosition;
            Player.PositionInfo newPosition = this.newPosition;
            listener.onPositionDiscontinuity(oldPosition, newPosition, reason);
        }
    }
