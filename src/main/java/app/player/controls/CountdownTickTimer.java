/*
 * Counts down from the given time, reporting the remaining milliseconds to the owning surface
 * every 100 ms and a final 0 when it finishes, so the reported progress always ends at zero.
 */
package app.player.controls;

import android.os.CountDownTimer;

public final class CountdownTickTimer extends CountDownTimer {
    private static final long COUNTDOWN_TICK_INTERVAL_MS = 100L;

    public final PlayerSurface owner;

    public CountdownTickTimer(final PlayerSurface owner, final long millisInFuture) {
        super(millisInFuture, COUNTDOWN_TICK_INTERVAL_MS);
        this.owner = owner;
    }

    public final void onFinish() {
        this.owner.updateProgress(0L);
    }

    public final void onTick(final long millisUntilFinished) {
        this.owner.updateProgress(millisUntilFinished);
    }
}
