/*
 * Works both as an RxJava error consumer and as a media3 ListenerSet event, with kind choosing the
 * behaviour. As an event, it forwards kind as the command to a PlayerCommands.CommandListener. As
 * a consumer, it reads a static field and does nothing else with the throwable.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;
import androidx.media3.common.util.ListenerSet;
import app.media.PlayerCommands;

public final class ErrorConsumer implements Consumer<Throwable>, ListenerSet.Event<Object> {
    public final int kind;

    public ErrorConsumer(int i) {
        this.kind = i;
    }

    @Override
    public void accept(Throwable th) {
        switch (this.kind) {
            case 0:
                int i = BingeController.STATE_IDLE;
                return;
            default:
                String str = PlayerView.sessionId;
                return;
        }
    }

    @Override
    public void invoke(Object commandListener) {
        ((PlayerCommands.CommandListener) commandListener).onCommand(this.kind);
    }
}
