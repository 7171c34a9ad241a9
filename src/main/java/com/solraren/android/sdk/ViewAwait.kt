/*
 * Suspends a coroutine until a view has been laid out or until its next animation frame, resuming
 * from a view callback and detaching that callback if the coroutine is cancelled.
 */
package com.solraren.android.sdk

import android.view.View
import androidx.core.view.ViewCompat
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal suspend fun View.awaitLayout() {
    // NB: Same check as the View.doOnLayout extension in androidx.core:core-ktx
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) return

    // Otherwise waits for the next layout pass; the first layout change of any kind resumes the
    // caller.
    return suspendCancellableCoroutine { cont ->
        val listener =
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // One-shot listener: detach before resuming the caller.
                    view.removeOnLayoutChangeListener(this)

                    cont.resume(Unit)
                }
            }

        // On cancellation the listener is removed so a later layout cannot resume a coroutine that
        // stopped waiting.
        cont.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
        addOnLayoutChangeListener(listener)
    }
}

/**
 * Posted to the view's animation queue; running it resumes the waiting coroutine.
 */
private class AnimationFrameCallback(val continuation: Continuation<Unit>) : Runnable {
    override fun run() {
        continuation.resume(Unit)
    }
}

internal suspend fun View.awaitAnimationFrame() =
    suspendCancellableCoroutine<Unit> { continuation ->
        val callback = AnimationFrameCallback(continuation)
        continuation.invokeOnCancellation(ViewCallbackRemover(this, callback))
        postOnAnimation(callback)
    }
