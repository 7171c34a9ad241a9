/*
 * An Action whose run only reads PlayerView.sessionId and takes no other step.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Action;

public final class NoOpAction implements Action {

    @Override
    public final void run() {
        String str = PlayerView.sessionId;
    }
}
