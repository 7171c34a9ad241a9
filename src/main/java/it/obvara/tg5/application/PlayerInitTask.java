package it.obvara.tg5.application;

import p5.t_2;
import p5.v_2;

import ud.m_2;

/**
 * Runs when the controller future completes and stores the resulting controller in App.
 */
public final class PlayerInitTask implements Runnable {
    public final App app;
    public final m_2 future;

    public PlayerInitTask(App app, v_2 future) {
        this.app = app;
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            // get() does not block here, because this only runs after the future has completed.
            app.player = (t_2) future.get();
            app.player.J(new PlayerEventListener(this));
        } catch (Exception ignored) {
            // the controller stays unset when it cannot be obtained
        }
    }
}
