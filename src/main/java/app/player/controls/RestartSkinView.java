/*
 * Player controls skin for restarted playback. bindViews assigns the views each numbered
 * visibility group covers. setRestartVisible toggles group 5 and the restart end view and, when
 * showing, starts a RestartCountdownTimer in the inherited fadeTimer that emits on
 * backToLiveSubject after five seconds; the "backToLive" action emits at once instead and stops
 * that countdown. A visible tooltip blocks auto-hide, defers fullscreen changes and hides the
 * back-to-live control.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import it.mediaset.lab.player.kit.internal.skin.CircularProgressView;
import it.mediaset.tg5.android.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class RestartSkinView extends PlayerControlsView {
    public static final int DEFAULT_TYPE = 0;
    public final io.reactivex.subjects.PublishSubject<Object> backToLiveSubject = io.reactivex.subjects.PublishSubject.create();
    public final CircularProgressView progressView;
    public final TooltipController tooltipController;
    public boolean restartVisible;
    public io.reactivex.disposables.Disposable countdownDisposable;

    public RestartSkinView(int n, Context context, List list) {
        super(n, context, list);
        this.progressView = (CircularProgressView) findViewById(R.id.restart_progress);
        this.tooltipController = new TooltipController(context);
    }

    @Override // app.player.controls.PlayerControlsView
    public final void bindViews() {
        // Ids for the inherited group arrays; one view, such as R.id.controls, may sit in several
        // groups.
        this.group2Ids = new int[]{R.id.controls};
        this.group1Ids = new int[]{R.id.big_play};
        this.group3Ids = new int[]{R.id.slider, R.id.time_container, R.id.volume, R.id.fullscreen, R.id.controls};
        this.group5Ids = new int[]{R.id.content_info_view, R.id.action_buttons_container, R.id.slider, R.id.time_container, R.id.volume, R.id.controls};
        this.group6Ids = new int[]{R.id.content_info_view, R.id.action_buttons_container, R.id.slider, R.id.time_container, R.id.volume, R.id.fullscreen, R.id.controls};
        this.group7Ids = new int[]{R.id.brand, R.id.title, R.id.parental, R.id.share, R.id.back_to_live};
    }

    public final void setRestartVisible(boolean z) {
        int i = 0;
        setGroupVisible(5, z, false);
        View findViewById = findViewById(R.id.restart_end_view);
        if (findViewById != null) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            if (!z) {
                i = 8;
            }
            findViewById.setVisibility(i);
        }
        if (z) {
            // A running countdown is not restarted, so repeated show calls keep one timer and one
            // eventual emission.
            if (this.fadeTimer == null) {
                this.fadeTimer = new RestartCountdownTimer(this);
                this.fadeTimer.start();
                return;
            }
            return;
        }
        CircularProgressView circularProgressView = this.progressView;
        if (circularProgressView != null) {
            // Hiding rewinds the ring to 0 and drops the timer, so the next show starts a fresh
            // five-second countdown.
            circularProgressView.setProgress(0.0f);
            if (this.fadeTimer != null) {
                this.fadeTimer.cancel();
                this.fadeTimer = null;
            }
        }
    }

    @Override // app.player.controls.PlayerControlsView
    public int getLayoutId() {
        return R.layout.restart_skin;
    }

    @Override // app.player.controls.PlayerControlsView
    public final void onAction(String str) {
        if (str.equals("backToLive")) {
            CountDownTimer countDownTimer = this.fadeTimer;
            if (countDownTimer != null) {
                // Cancelling first stops the pending onFinish, so this path gives one emission on
                // backToLiveSubject rather than a second one later.
                countDownTimer.cancel();
            }
            this.backToLiveSubject.onNext(NO_VALUE);
            return;
        }
        super.onAction(str);
    }

    @Override // app.player.controls.PlayerControlsView
    public final boolean isAutoHideBlocked() {
        TooltipController tooltipController = this.tooltipController;
        // 0 is View.VISIBLE; no tooltip view counts as not blocking.
        View view = tooltipController.tooltipView;
        return (view != null) && view.getVisibility() == 0;
    }

    @Override // app.player.controls.PlayerControlsView
    public void setFullscreen(boolean z) {
        if (isAutoHideBlocked()) {
            // While the tooltip is up only the flag is recorded; the superclass change and the
            // watch-later update are skipped.
            this.fullscreen = z;
            return;
        }
        super.setFullscreen(z);
        updateWatchLaterVisibility();
    }

    @Override
    public final void showReplay() {
        setRestartVisible(true);
    }

    @Override // app.player.controls.PlayerControlsView
    public final void restartTicker() {
        startProgressTicker();
        setRestartVisible(false);
        // backToLive is shown only in fullscreen with no tooltip on screen.
        setTaggedVisible("backToLive", this.fullscreen && !isAutoHideBlocked());
    }
}
