package app.player.controls;

import android.os.CountDownTimer;

import it.mediaset.lab.sdk.AuthResponse;

/**
 * Drives the BingeController's overlay progress bar with a countdown that ticks once a second. At
 * the end it sets the progress to 100, and if the target is the owner's end view it sends
 * COMPLETED on the owner's state subject; if the target is the binge view it sends PLAY_CLICK on
 * the owner's action subject.
 */
public final class ProgressCountDownTimer extends CountDownTimer {

    public final long durationMs;
    public final NextContentView progressTarget;
    public final BingeController owner;

    public ProgressCountDownTimer(BingeController owner, long durationMs, long playbackPositionMs, NextContentView progressTarget) {
        super(durationMs, 1000);
        this.owner = owner;
        // The field holds the playbackPositionMs argument, while the countdown length given to the
        // superclass is durationMs.
        this.durationMs = playbackPositionMs;
        this.progressTarget = progressTarget;
    }

    @Override
    public void onFinish() {
        progressTarget.setProgress(100);

        // Compared by reference with the owner's two views; a target that is neither gets only the
        // 100% progress.
        if (progressTarget == owner.endPlayView) {
            BingeState state = BingeState.COMPLETED;
            AuthResponse resp = new AuthResponse<>(state);
            owner.stateSubject.onNext(resp);

        } else if (progressTarget == owner.bingeView) {
            OverlayEvent event = OverlayEvent.PLAY_CLICK;
            owner.actionSubject.onNext(event);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Progress is the elapsed share of the field's value: with a field of 10000 and 4000 ms
        // left, 6000 * 100 / 10000 gives 60.
        long millis = durationMs - millisUntilFinished;
        int progress = (int) (100 * millis / durationMs);
        progressTarget.setProgress(progress);
    }

}
