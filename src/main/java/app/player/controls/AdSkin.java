/*
 * Ad-break controls skin that shows an ad label, an optional position such as "2 of 3", and a
 * remaining-time countdown. Callers feed it through updateAdLabel, which sets the label and then
 * restarts the countdown. Only one CountDownTimer is live at a time: setupTimer, cancelTimers and
 * onAttachedHook each cancel it and null the field. Ad clicks reach callers only through
 * adClickSubject, from the "adClick" action or, when yospace is set, from any touch the skin
 * intercepts. In a narrow layout, onAttachedHook shows the plain label and hides the countdown,
 * and updateAdLabel then leaves the label unchanged.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.subjects.PublishSubject;
import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.tg5.android.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class AdSkin extends PlayerControlsView {

    public final View infoView;
    public final TextView labelView;
    public final TextView timeView;
    /**
     * Emits NO_VALUE on each ad click; subscribers get no payload, only the event.
     */
    public final PublishSubject<Object> adClickSubject = PublishSubject.create();
    /**
     * Set through setYospace and read in onInterceptTouchEvent to turn every intercepted touch
     * into an ad click.
     */
    public boolean yospace;
    public CountDownTimer countdownTimer;

     public AdSkin(Context context, List<String> uuids) {
        super(0, context, uuids);

        this.infoView = findViewById(R.id.ad_info_view);
        this.labelView = findViewById(R.id.ad_text_view);
        this.timeView = findViewById(R.id.ad_time_text_view);
    }

    /**
     * Cancels any running countdown first, so calling it again restarts the timer instead of
     * stacking a second one; a null argument hides the time view.
     */
    private void setupTimer(final Integer timeInSeconds) {
        final CountDownTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
            this.countdownTimer = null;
        }

        final TextView tv = this.timeView;

        if (timeInSeconds != null) {
            // Seconds become milliseconds, so 15 gives 15000 and the first text shows 15 seconds
            // left.
            final long durationMs = 1000 * timeInSeconds;

            if (tv != null) {
                tv.setVisibility(VISIBLE);
            }

            final String timeStr = formatRemaining(durationMs);

            if (tv != null) {
                tv.setText(timeStr);
            }

            // Ticks once per 1000 ms and writes the remaining time with formatRemaining.
            this.countdownTimer = new CountDownTimer(durationMs, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    final String timeStr = formatRemaining(millisUntilFinished);

                    if (tv != null) {
                        tv.setText(timeStr);
                    }
                }

                @Override
                public void onFinish() {
                    // Forces the final text to zero remaining, since the last onTick can fire with
                    // some time still left.
                    final String timeStr = formatRemaining(0);

                    if (tv != null) {
                        tv.setText(timeStr);
                    }
                }
            };

            this.countdownTimer.start();
        } else {
            if (tv != null) {
                tv.setVisibility(GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_skin;
    }

    @Override
    public boolean isNarrow(int width) {
        if (width == 0) {
            return false;
        }

        View label = this.labelView;
        // Two zero specs measure the label with no size limit, so the result is its natural text
        // width.
        label.measure(0, 0);
        int measuredWidth = label.getMeasuredWidth();
        ViewGroup.LayoutParams params = this.infoView.getLayoutParams();

        if (params instanceof ViewGroup.MarginLayoutParams) {
            measuredWidth = measuredWidth + ((ViewGroup.MarginLayoutParams) params).getMarginStart();
        }

        // Narrow when label width plus the info view's start margin exceeds 40% of the width: a
        // 150 px label plus a 16 px margin gives 166 px, which is over 160 px for a 400 px width,
        // so the result is true.
        return measuredWidth > width * 0.4;
    }

    @Override
    public void cancelTimers() {
        super.cancelTimers();

        final CountDownTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
            this.countdownTimer = null;
        }
    }

    @Override
    public void scheduleAutoHideIfPlaying() {
        // Only cancels any pending hide and never schedules one, so the ad controls stay on
        // screen.
        this.cancelHide();
    }

    @Override
    public void onAction(final String identifier) {

        if (identifier.equals("adClick")) {
            this.adClickSubject.onNext(NO_VALUE);
        } else {
            super.onAction(identifier);
        }
    }

    public void updateAdLabel(Integer position, Integer adsNum, Integer timerSeconds) {
        // In a narrow layout it returns before setupTimer, so the countdown stays as
        // onAttachedHook left it.
        if (narrowLayout) {
            return;
        }

         Context ctx = context;
         String text = ctx.getString(R.string.ad_skin_label);

         // Position is zero-based and the suffix is added only when there are several ads and the
         // position is in range: position 1 and adsNum 3 give the label plus " 2 " + the "of"
         // string + " 3"; position 3 of 3 gives the bare label.
         if (position != null && adsNum != null && position < adsNum && adsNum > 1) {
             text += " " + (position + 1) + " " + ctx.getString(R.string.of) + " " + adsNum;
         }

        final TextView label = this.labelView;
        if (label != null) {
            label.setText(text);
        }

        this.setupTimer(timerSeconds);
    }

    @Override
    public void setYospace(boolean yospace) {
        this.yospace = yospace;
    }

    /**
     * Puts a minus sign in front of PlayerUtils.formatDuration's text so the value reads as time
     * still remaining.
     */
    public static String formatRemaining(long durationMs) {
        return "-" + PlayerUtils.formatDuration(durationMs);
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void onAttachedHook() {
        if (this.narrowLayout) {
            final String text = this.context.getString(R.string.ad_skin_label);
            final TextView label = this.labelView;
            if (label != null) {
                label.setText(text);
            }

            final CountDownTimer timer = this.countdownTimer;
            if (timer != null) {
                timer.cancel();
                this.countdownTimer = null;
            }

            final View tv = this.timeView;
            if (tv != null) {
                tv.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.superOnTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true takes the touch from the child views, so a tap anywhere on the skin
        // counts as an ad click.
        if (this.yospace) {
            adClickSubject.onNext(NO_VALUE);
            return true;
        }

        return this.superOnInterceptTouchEvent(event);
    }
}
