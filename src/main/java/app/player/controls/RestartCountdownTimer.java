/*
 * Five-second countdown with one-second ticks that fills a RestartSkinView's circular progress in
 * 20-point steps and then asks for a return to live through backToLiveSubject.
 */
package app.player.controls;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.animation.LinearInterpolator;

import it.mediaset.lab.player.kit.internal.skin.CircularProgressView;

public final class RestartCountdownTimer extends CountDownTimer {
    public final RestartSkinView restartSkin;

    public RestartCountdownTimer(RestartSkinView restartSkinView) {
        super(5000L, 1000L);
        this.restartSkin = restartSkinView;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        RestartSkinView restartSkinView = this.restartSkin;
        if (restartSkinView.progressView != null) {
            // Pins the ring at 100, whatever the ticks reached, before signalling.
            restartSkinView.progressView.setProgress(100.0f);
        }
        restartSkinView.backToLiveSubject.onNext(PlayerControlsView.NO_VALUE);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        RestartSkinView restartSkinView = this.restartSkin;
        if (restartSkinView.progressView != null) {
            // Each tick aims 20 above the value read now and animates there linearly over the
            // tick's 1000 ms, so five steps span 0 to 100.
            float progress = restartSkinView.progressView.getProgress() + 20.0f;
            CircularProgressView circularProgressView = restartSkinView.progressView;
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(circularProgressView, "progress", new float[]{progress});
            ofFloat.setDuration(1000L);
            ofFloat.setInterpolator(new LinearInterpolator());
            ofFloat.start();
        }
    }
}
