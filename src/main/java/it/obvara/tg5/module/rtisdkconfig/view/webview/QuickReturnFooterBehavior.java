/*
 * Moves a bottom view out of sight while content scrolls and back when the scroll reverses, as a
 * CoordinatorLayout behavior. onStartNestedScroll accepts vertical scrolls, onNestedPreScroll
 * shifts the view by half of each delta, and onStopNestedScroll animates it to fully shown or
 * fully hidden. scrollState and translationOffset carry the last direction and the current offset
 * between these callbacks. hide and show write the settled offset back when their animations end.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class QuickReturnFooterBehavior extends CoordinatorLayout.Behavior<View> {
    public static final LinearInterpolator INTERPOLATOR;
    /**
     * scrollState takes this value when the last dy was zero or negative, and takes 0 when dy was
     * positive.
     */
    public static final int SCROLL_DOWN_STATE = 1;

    static {
        INTERPOLATOR = new LinearInterpolator();
    }

    public int scrollState;
    /**
     * The footer's translationY in pixels, from 0 when fully shown to the view height when fully
     * hidden.
     */
    public int translationOffset;


    public QuickReturnFooterBehavior(){}

    public QuickReturnFooterBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public final void hide(final View target) {
        ViewPropertyAnimator animator = target.animate();
        // Hiding moves the view down by its own height over 300 ms; showing takes 200 ms.
        animator = animator.translationY((float) target.getHeight()).setInterpolator(QuickReturnFooterBehavior.INTERPOLATOR).setDuration(300L);

        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                // The offset is stored only when the animation ends, so a scroll arriving earlier
                // continues from the previous offset.
                target.setTranslationY((float) target.getHeight());
                QuickReturnFooterBehavior.this.translationOffset = target.getHeight();
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }
        });

        animator.start();
    }

    public final void show(final View target) {
        ViewPropertyAnimator animator = target.animate();
        animator.translationY(0.0f)
                .setInterpolator(QuickReturnFooterBehavior.INTERPOLATOR).setDuration(200L);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(final Animator animator) {
            }

            @Override
            public final void onAnimationEnd(final Animator animator) {
                target.setTranslationY(0.0f);
                QuickReturnFooterBehavior.this.translationOffset = 0;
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

    // Moves the footer by half the scroll distance, kept between 0 and its height
    @Override
    public final void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final View view, final View target, final int dx, final int dy, final int[] consumed) {
        int newState;
        if (dy > 0) {
            newState = 0;
        } else {
            newState = SCROLL_DOWN_STATE;
        }
        this.scrollState = newState;
        // In state 0 a fully hidden footer is left alone; in state 1 the offset always updates.
        // With height 100 and offset 40, dy 30 adds 15 to give 55, while dy -120 adds -60 and is
        // clamped to 0. Integer division drops odd pixels, so a dy of 1 or -1 moves nothing.
        if ((this.scrollState == 0 && view.getTranslationY() != (float) view.getHeight()) || this.scrollState == SCROLL_DOWN_STATE) {
            this.translationOffset += dy / 2;
            if (this.translationOffset > view.getHeight()) {
                this.translationOffset = view.getHeight();
            } else if (this.translationOffset < 0) {
                this.translationOffset = 0;
            }
            // consumed is left untouched, so the scrolling view still receives the whole delta.
            view.setTranslationY((float) this.translationOffset);
        }
    }

    @Override
    public final boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final View view, final View directTargetChild, final View target, final int nestedScrollAxes) {
        // Horizontal-only scrolls are rejected and leave the footer where it is.
        return (0x2 & nestedScrollAxes) != 0x0;
    }

    // Snaps a partly shown footer to fully shown or fully hidden
    @Override
    public final void onStopNestedScroll(final CoordinatorLayout coordinatorLayout, final View view, final View target) {
        super.onStopNestedScroll(coordinatorLayout, view, target);
        final int height = view.getHeight();
        // With height 100, offset 60 is over 50 and hides, while offset 50 shows. In state 0 a
        // fully hidden footer starts no animation, and in state 1 a fully shown one starts none.
        if (this.scrollState == 0 && this.translationOffset < height) {
            if (this.translationOffset > height / 2) {
                hide(view);
            } else {
                this.show(view);
            }
        }
        if (this.scrollState == SCROLL_DOWN_STATE && this.translationOffset > 0) {
            if (this.translationOffset > height / 2) {
                this.hide(view);
            } else {
                show(view);
            }
        }
    }
}
