package app.media.bridge;

import android.animation.Animator;

import com.google.android.material.animation.AnimatableView;


import app.player.controls.PlayerControlsView;

import io.reactivex.functions.Predicate;

import androidx.media3.common.util.ListenerSet;

/**
 * Callback for many interfaces; target's type depends on which method is called.
 */
public final class MultiCallback implements ListenerSet.Event,
        AnimatableView.Listener,
        Predicate {
        public final Object target;

        public MultiCallback(Object target) {
            this.target = target;
        }

        public final void notifyResult(Object binder, int sequence) {
            // Was media3-session's own controller-stub lambda, package-private in that library.
            throw new UnsupportedOperationException();
        }

        public final Object execute() {
            // Was datatransport's own event-store clean-up lambda, package-private in that library.
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean test(Object value) {
            PlayerControlsView view = (PlayerControlsView) this.target;
            Long ticks = (Long) value;
            Object noValue = PlayerControlsView.NO_VALUE;
            view.getClass();
            // Compares via intValue, so tick counts beyond int range wrap before the comparison.
            boolean reached = ticks.intValue() >= view.timerMode;

            return reached;
        }

        @Override
        public final void invoke(Object event) {
            // Was media3 ExoPlayer's own PlaybackInfo listener lambda, package-private in that library.
            throw new UnsupportedOperationException();
        }

        public final void onStateChanged(Object player) {
            // What the steps of this method did:
            // Does nothing when disconnected or when commands are unchanged.
            // Available commands are the intersection of session and player commands.
            // Event 13 is sent only when the intersected set actually changed.
            // Was media3-session's own MediaControllerImplBase commands lambda, package-private in that library.
            throw new UnsupportedOperationException();
        }

        @Override
        public final void onAnimationEnd() {
            ((Animator) this.target).start();
        }
    }
