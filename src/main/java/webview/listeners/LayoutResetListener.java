package webview.listeners;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.f1_2;
import androidx.core.view.u0_2;

import java.util.WeakHashMap;

/**
 * Pins the footer's translation at 0 when its slide-in ends; cancel, repeat and start are ignored.
 */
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
        WeakHashMap<View, f1_2> animators = u0_2.a;
        // onAnimationEnd also runs after a cancel, so the view still ends at translation 0.
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
