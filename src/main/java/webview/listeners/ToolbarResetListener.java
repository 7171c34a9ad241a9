package webview.listeners;

import android.animation.Animator;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.f1_2;
import androidx.core.view.u0_2;

import java.util.WeakHashMap;

/**
 * Pins the toolbar's translation at 0 when its slide-in ends; cancel, repeat and start are
 * ignored.
 */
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
        WeakHashMap<View, f1_2> animators = u0_2.a;
        // onAnimationEnd also runs after a cancel, so the toolbar still ends at translation 0.
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
