package app.player.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import it.mediaset.lab.player.kit.internal.skin.ProgressPieView;
import it.mediaset.tg5.android.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class PlayerSurface extends PlayerControlsView {
    public long endTimeMillis;
    public final ProgressPieView progressPieView;
    public final TextView countdownTextView;
    public CountdownTickTimer countdownTimer;
    public final io.reactivex.subjects.PublishSubject<Object> finishedSubject = io.reactivex.subjects.PublishSubject.create();

    public PlayerSurface(Context context, List<String> list) {
        super(0, context, list);
        this.progressPieView = (ProgressPieView) findViewById(R.id.pre_ad_progress_pie_view);
        this.countdownTextView = (TextView) findViewById(R.id.pre_ad_text_view);
    }

    @Override // app.player.controls.PlayerControlsView
    public final void bindViews() {
    }

    public final void updateProgress(long j) {
        // The gap to endTimeMillis is cast to int: endTimeMillis 10000 and j 4000 set progress
        // 6000; gaps past int range wrap.
        int progress = (int) (this.endTimeMillis - j);
        ProgressPieView progressPieView = this.progressPieView;
        // findViewById returns null when the layout lacks the id, so both views are optional.
        if (progressPieView != null) {
            progressPieView.setProgress(progress);
        }
        updateCountdownText(j);
    }

    public final void updateCountdownText(long j) {
        TextView textView = this.countdownTextView;
        if (textView != null) {
            // Integer division floors to whole seconds: j 4999 shows 4.
            textView.setText(String.format(getContext().getString(R.string.pre_ad_skin_label), new Object[]{Long.valueOf(j / 1000)}));
        }
    }

    /** The end of the countdown ({@link #finishedSubject}), as app.net.ActionConsumer kind 6 subscribes to it. */
    public final io.reactivex.subjects.PublishSubject<Object> getEvents() {
        return finishedSubject;
    }

    /** The countdown's whole length in ms ({@link #endTimeMillis}, which the pie's progress counts up to). */
    public final long getCountdownTotal() {
        return endTimeMillis;
    }

    public final void setCountdownTotal(long total) {
        this.endTimeMillis = total;
    }

    /** The countdown pie. */
    public final ProgressPieView getProgressView() {
        return progressPieView;
    }

    /** Shows the countdown's full length in the label before the ticks start. */
    public final void setupCountdown(long total) {
        updateCountdownText(total);
    }

    /** {@link #updateProgress(long)} under the name the kind-6 step calls with the time left. */
    public final void updateCountdown(long remaining) {
        updateProgress(remaining);
    }

    public final void notifyCompleted() {
        this.finishedSubject.onNext(NO_VALUE);
    }

    @Override // app.player.controls.PlayerControlsView
    public final void cancelTimers() {
        super.cancelTimers();
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field makes a repeated release skip the cancel.
            this.countdownTimer = null;
        }
    }

    @Override // app.player.controls.PlayerControlsView
    public int getLayoutId() {
        return R.layout.pre_ad_skin;
    }
}
