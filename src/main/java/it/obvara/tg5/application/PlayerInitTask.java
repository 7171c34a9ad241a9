/*
 * Completion step for the controller build started in App.createPlayer. It stores the built
 * controller in App.player and registers a PlayerEventListener, which reaches the app through this
 * task's app field.
 */
package it.obvara.tg5.application;

import androidx.media3.session.MediaController;

import com.google.common.util.concurrent.ListenableFuture;

public final class PlayerInitTask implements Runnable {
    public final App app;
    public final ListenableFuture<MediaController> future;

    public PlayerInitTask(App app, ListenableFuture<MediaController> future) {
        this.app = app;
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            app.player = future.get();
            app.player.addListener(new PlayerEventListener(this));
        } catch (Exception ignored) {
            // the controller stays unset when it cannot be obtained
        }
    }
}
