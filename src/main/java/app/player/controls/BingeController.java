/*
 * Drives two full-screen overlays inside a host ViewGroup: the binge card (bingeView), shown by
 * start and showBinge, and the end-play view (endPlayView), shown by showEndPlay. Both countdowns
 * live in the one bingeTimer field, built from bingeInfo's binge duration, so hideBinge and
 * hideOverlay each cancel whichever timer was created last. User actions arrive as strings through
 * EndPlayActionListener and leave as emissions on the Rx subjects. The card's lifecycle is
 * reported on actionSubject as SHOW and REMOVE. container, bingeInfo and the view to show must be
 * set before any show method runs.
 */
package app.player.controls;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import it.mediaset.lab.player.kit.internal.skin.model.BingeInfo;
import it.mediaset.lab.sdk.AuthResponse;

public final class BingeController {
    public final EndPlayActionListener actionListener = new EndPlayActionListener();
    public ProgressCountDownTimer bingeTimer;
    public EndWithNextSkin bingeView;
    public boolean bingeShown;
    public BingeView endPlayView;
    public ViewGroup container;
    public BingeInfo bingeInfo;
    public final Context context;
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a late subscriber
     * still sees the current state; it starts at AuthResponse.EMPTY until showEndPlay pushes SHOW.
     */
    public final io.reactivex.subjects.BehaviorSubject<AuthResponse<BingeState>> stateSubject;
    public final io.reactivex.subjects.PublishSubject<OverlayEvent> actionSubject;
    public final io.reactivex.subjects.PublishSubject<Object> bingeCloseSubject;
    public final io.reactivex.subjects.PublishSubject<Object> bingePlaySubject;
    /**
     * Signals that the binge ended with no next content queued.
     */
    public final io.reactivex.subjects.PublishSubject<Object> completionSubject;

    /**
     * Translates skin action names into emissions: "endPlay" and "endClose" become PLAY_CLICK and
     * CLOSE_CLICK on actionSubject, while "bingePlay" and "bingeClose" each push a fresh Object on
     * their own subject.
     */
    public final class EndPlayActionListener implements BingeCallback {
        public EndPlayActionListener() {
        }

        @Override // app.player.controls.BingeCallback
        public final void onAction(String str) {
            // Stays -1 for any name not listed, which falls to the default branch and emits
            // nothing; a null name throws NullPointerException from the string switch.
            int i = -1;
            switch (str) {
                case "endPlay":
                    i = 0;
                    break;
                case "bingePlay":
                    i = 1;
                    break;
                case "bingeClose":
                    i = 2;
                    break;
                case "endClose":
                    i = 3;
                    break;
            }
            BingeController bingeController = BingeController.this;
            switch (i) {
                case 0:
                    OverlayEvent overlayEvent = OverlayEvent.PLAY_CLICK;
                    bingeController.actionSubject.onNext(overlayEvent);
                    return;
                case 1:
                    Object obj = new Object();
                    bingeController.bingePlaySubject.onNext(obj);
                    return;
                case 2:
                    Object obj2 = new Object();
                    bingeController.bingeCloseSubject.onNext(obj2);
                    return;
                case 3:
                    OverlayEvent overlayEvent2 = OverlayEvent.CLOSE_CLICK;
                    bingeController.actionSubject.onNext(overlayEvent2);
                    return;
                default:
                    return;
            }
        }
    }

    public BingeController(Context context) {
        this.context = context;
        this.stateSubject = io.reactivex.subjects.BehaviorSubject.createDefault(AuthResponse.EMPTY);
        this.actionSubject = io.reactivex.subjects.PublishSubject.create();
        this.bingeCloseSubject = io.reactivex.subjects.PublishSubject.create();
        this.bingePlaySubject = io.reactivex.subjects.PublishSubject.create();
        this.completionSubject = io.reactivex.subjects.PublishSubject.create();
    }

    /**
     * Takes down the end-play countdown overlay that showEndPlay put up, stopping its timer; does
     * nothing when it is not on screen.
     */
    public final void hideOverlay() {
        if (isEndPlayVisible()) {
            if (this.bingeTimer != null) {
                this.bingeTimer.cancel();
            }
            // 8 is View.GONE; hiding before removal makes isEndPlayVisible report false afterwards
            // even though endPlayView still holds the view.
            this.endPlayView.setVisibility(8);
            this.container.removeView(this.endPlayView);
        }
    }

    /**
     * 0 is View.VISIBLE; a null or hidden endPlayView counts as not visible.
     */
    public final boolean isEndPlayVisible() {
        BingeView bingeView = this.endPlayView;
        return (bingeView != null) && bingeView.getVisibility() == 0;
    }

    public final void hideBinge() {
        this.bingeShown = false;
        if (this.bingeView != null) {
            CountDownTimer countDownTimer = this.bingeTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            this.container.removeView(this.bingeView);
            this.actionSubject.onNext(OverlayEvent.REMOVE);
            // Dropping the reference makes a second hideBinge skip the removal and emit no second
            // REMOVE.
            this.bingeView = null;
        }
    }

    public final void showEndPlay() {
        if (this.endPlayView != null) {
            long bingeDuration = this.bingeInfo.getBingeDuration();
            // The end-play countdown takes over bingeTimer, the field both hide methods cancel.
            this.bingeTimer = new ProgressCountDownTimer(this, bingeDuration, bingeDuration, this.endPlayView);
            // -1 is MATCH_PARENT for width and height, so the overlay fills the container.
            this.container.addView(this.endPlayView, new ViewGroup.LayoutParams(-1, -1));
            this.endPlayView.setVisibility(0);
            // SHOW is published before the countdown begins.
            this.stateSubject.onNext(new AuthResponse<>(BingeState.SHOW));
            this.bingeTimer.start();
        }
    }

    // The names app.net.ActionConsumer kind 6 uses for the fields above (its binge card step).

    public ViewGroup getParent() {
        return container;
    }

    /**
     * container is used unchecked by showBinge, showEndPlay and hideBinge, and by hideOverlay when
     * the end-play view is visible, so it must be set first.
     */
    public void setParent(ViewGroup parent) {
        this.container = parent;
    }

    public CountDownTimer getTimer() {
        return bingeTimer;
    }

    public EndWithNextSkin getCard() {
        return bingeView;
    }

    public void setCard(EndWithNextSkin card) {
        this.bingeView = card;
    }

    public BingeInfo getInfo() {
        return bingeInfo;
    }

    public void setInfo(BingeInfo info) {
        this.bingeInfo = info;
    }

    /**
     * Always the same listener instance, created with the controller.
     */
    public BingeCallback getListener() {
        return actionListener;
    }

    public io.reactivex.subjects.PublishSubject<OverlayEvent> getEvents() {
        return actionSubject;
    }

    /**
     * Starts the bound card: its countdown runs the whole binge duration (as
     * it.mediaset.lab.player.kit.BingeStateMapper builds it), then {@link #showBinge()}.
     */
    public final void start() {
        // bingeInfo must be set before start; the timer is built even when no card is bound,
        // though showBinge then leaves it unstarted.
        long bingeDuration = this.bingeInfo.getBingeDuration();
        this.bingeTimer = new ProgressCountDownTimer(this, bingeDuration, bingeDuration, this.bingeView);
        showBinge();
    }

    public final void showBinge() {
        if (this.bingeView != null) {
            // Set before the view is attached and SHOW is emitted, so listeners reacting to SHOW
            // already see bingeShown as true.
            this.bingeShown = true;
            this.container.addView(this.bingeView, new ViewGroup.LayoutParams(-1, -1));
            this.actionSubject.onNext(OverlayEvent.SHOW);
            // Needs bingeTimer already built; start builds it just before calling here, so calling
            // showBinge alone relies on an earlier timer.
            this.bingeTimer.start();
        }
    }
}
