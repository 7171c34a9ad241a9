/*
 * Animator listener that sets the held view's translationY back to 0 when an animation ends, so
 * the toolbar slid by RTIWebViewClient rests exactly at its origin; the other callbacks do
 * nothing.
 */
package webview.listeners;

import android.animation.Animator;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarResetListener implements Animator.AnimatorListener {
    public final View view;

    public ToolbarResetListener(Toolbar toolbar) {
        view = toolbar;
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
