/*
 * A deferred task that, when run, asks the given custom bottom sheet behavior to apply a state to
 * the given view; the state is always BottomSheetBehavior.STATE_COLLAPSED, fixed at construction.
 */
package app.player.controls;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import it.mediaset.lab.player.kit.internal.skin.CustomBottomSheetBehavior;

public final class BehaviorStateRunnable implements Runnable {
    public final CustomBottomSheetBehavior behavior;
    public final View view;
    public final int targetState;

    public BehaviorStateRunnable(final CustomBottomSheetBehavior behavior, final View view) {
        this.behavior = behavior;
        this.view = view;
        this.targetState = BottomSheetBehavior.STATE_COLLAPSED;
    }

    public final void run() {
        this.behavior.applyState(this.targetState, this.view);
    }
}
