/*
 * Animator listener that sets the held view's translationY back to 0 when an animation ends, so
 * the footer container slid by RTIWebViewClient rests exactly at its origin; the other callbacks
 * do nothing.
 */
package webview.listeners;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;


public final class LayoutResetListener implements Animator.AnimatorListener {
    public final View view;

    public LayoutResetListener(LinearLayout layout) {
        view = layout;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
