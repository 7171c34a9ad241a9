package app.player.controls;

import android.os.CountDownTimer;

import it.mediaset.tg5.android.R;

import java.util.concurrent.TimeUnit;

/**
 * Ten-second countdown shown on the inactivity prompt, ticking each second, that pauses playback
 * on finish.
 */
public final class InactivityTimer extends CountDownTimer {
    private static final long INACTIVITY_COUNTDOWN_MS = 10000L;
    private static final long COUNTDOWN_TICK_MS = 1000L;

    public PlayerControlsView owner;

    public InactivityTimer(final PlayerControlsView ref) {
        super(INACTIVITY_COUNTDOWN_MS, COUNTDOWN_TICK_MS);
        this.owner = ref;
    }

    /**
     * A countdown built before its controls are known: PlayerControlsView.startTimer() attaches
     * the controls when it starts it, and until then finishing or ticking does nothing.
     */
    public InactivityTimer(final android.content.Context context) {
        super(INACTIVITY_COUNTDOWN_MS, COUNTDOWN_TICK_MS);
    }

    public final void onFinish() {
        if (this.owner == null) return;
        this.owner.onInactivityTimeout();
    }

    /**
     * The owner's inactivity view must still exist; ticks show whole seconds left, e.g. 9500 ms
     * shows 9.
     */
    public final void onTick(final long millis) {
        if (this.owner == null) return;
        this.owner.inactivityView.countdownView.setText(String.format(
                this.owner.inactivityView.getContext().getString(R.string.inactivity_countdown_text),
                (int) TimeUnit.MILLISECONDS.toSeconds(millis)));
    }
}
