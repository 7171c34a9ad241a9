/*
 * An Rx Action that does nothing when run; it only marks the end of a reload step, and it stores
 * its kind for whoever built it.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Action;

/**
 * Kind 1: the end of the source reload after coming back from the background; the reloaded source
 * plays as the player's play-when-ready says, nothing follows.
 */
public final class ReloadCompleteAction implements Action {
    public final int kind;

    public ReloadCompleteAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The source is reloaded; nothing follows.
    }
}
