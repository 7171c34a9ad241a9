/*
 * Logs a skin overlay error as a warning tagged PlayerView.TAG, with the throwable's stack trace,
 * e.g. kind 3 logs "Skin overlay failed (3)".
 */
package it.mediaset.lab.player.kit;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs a failure of a skin overlay subscription (the binge countdown's, kind 3); the overlay
 * stays as it is.
 */
public final class SkinErrorConsumer implements Consumer<Throwable> {
    public final int kind;

    public SkinErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Log.w(PlayerView.TAG, "Skin overlay failed (" + kind + ")", error);
    }
}
