/*
 * Waits for a fade animation to end, then tells the controls view whether that fade was showing or
 * hiding it, so its visibility state follows the finished animation.
 */
package app.player.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FadeListener extends AnimatorListenerAdapter {
    public final boolean showing;
    public final PlayerControlsView owner;

    public FadeListener(final PlayerControlsView ref, final boolean showing) {
        this.owner = ref;
        this.showing = showing;
    }

    public final void onAnimationEnd(final Animator animator) {
        this.owner.onVisibilityChanged(this.showing);
        super.onAnimationEnd(animator);
    }
}
