/*
 * Moves a top view up out of sight while content scrolls forward and back down when the scroll
 * reverses, as a CoordinatorLayout behavior. Each vertical pre-scroll shifts the view by half the
 * delta. When the nested scroll stops, the view is animated to fully shown or fully hidden.
 * scrollState and translationOffset hold the last direction and the current offset between
 * callbacks, and show and hide store the settled offset once their animations finish.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class QuickReturnHeaderBehavior extends CoordinatorLayout.Behavior<View> {
    public static final FastOutSlowInInterpolator INTERPOLATOR;
    /**
     * Here this value follows a positive dy and 0 follows any other dy, the reverse of the footer
     * behavior.
     */
    public static final int SCROLL_DOWN_STATE = 1;

    static {
        INTERPOLATOR = new FastOutSlowInInterpolator();
    }

    public int scrollState;
    /**
     * The header's translationY in pixels, from minus the view height when hidden to 0 when shown.
     */
    public int translationOffset;

    public QuickReturnHeaderBehavior(){}

    public QuickReturnHeaderBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public final void hide(final View view) {
        // Both hide and show run for 300 ms with the shared interpolator.
        final ViewPropertyAnimator animator = view.animate().translationY((float) (-view.getHeight()) ).setInterpolator(INTERPOLATOR).setDuration(300L);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(final Animator animator) {
            }

            @Override
            public final void onAnimationEnd(final Animator animator) {
                view.setTranslationY(-view.getHeight());
                QuickReturnHeaderBehavior.this.translationOffset = -view.getHeight();
            }

            @Override
            public final void onAnimationRepeat(final Animator animator) {
            }

            @Override
            public final void onAnimationStart(final Animator animator) {
            }
        });
        animator.start();
    }

    public final void show(final View view) {
        final ViewPropertyAnimator animator = view.animate().translationY((float) 0.0f ).setInterpolator(QuickReturnHeaderBehavior.INTERPOLATOR).setDuration(300L);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(final Animator animator) {
            }

            @Override
            public final void onAnimationEnd(final Animator animator) {
                view.setTranslationY(0.0f);
                QuickReturnHeaderBehavior.this.translationOffset = 0;
            }

            @Override
            public final void onAnimationRepeat(final Animator animator) {
            }

            @Override
            public final void onAnimationStart(final Animator animator) {
            }
        });
        animator.start();
    }

    // Moves the header up by half the scroll distance, kept between minus its height and 0
    @Override
    public final void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final View view, final View target, final int dx, final int dy, final int[] consumed) {
        int scrollState;
        if (dy > 0) {
            scrollState = SCROLL_DOWN_STATE;
        } else {
            scrollState = 0;
        }
        this.scrollState = scrollState;
        // Unlike the footer, the offset updates on every pre-scroll whatever the state. With
        // height 120 and offset 0, dy 50 gives -25, and dy -80 from there adds 40 and is clamped
        // to 0. consumed is left untouched, so the scrolling view gets the full delta.
        this.translationOffset -= dy / 2;
        if (this.translationOffset < -view.getHeight()) {
            this.translationOffset = -view.getHeight();
        } else if (this.translationOffset > 0) {
            this.translationOffset = 0;
        }
        view.setTranslationY((float) this.translationOffset);
    }

    @Override
    public final boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final View view, final View directTargetChild, final View target, final int nestedScrollAxes) {
        // Accepts a nested scroll only when vertical axis bit 2 is set.
        return (0x2 & nestedScrollAxes) != 0x0;
    }

    // Snaps a partly shown header to fully shown or fully hidden
    @Override
    public final void onStopNestedScroll(final CoordinatorLayout coordinatorLayout, final View view, final View target) {
        super.onStopNestedScroll(coordinatorLayout, view, target);
        final int height = view.getHeight();
        // With height 120, offset -70 is below -60 and hides, while offset -60 shows. In state 1 a
        // fully shown header starts no animation.
        if (this.scrollState == SCROLL_DOWN_STATE && this.translationOffset < 0) {
            if (this.translationOffset < -height / 2) {
                this.hide(view);
            } else {
                this.show(view);
            }
        }
        // In state 0 only a fully hidden header is left alone; any other offset, including 0,
        // starts an animation.
        if (this.scrollState == 0) {
            if (this.translationOffset > -height) {
                if (this.translationOffset >= -height / 2) {
                    this.show(view);
                } else {
                    this.hide(view);
                }
            }
        }
    }
}
