/*
 * Remembers the window token and touch coordinates of the latest vertical scroll gesture and logs
 * whether each gesture was kept or skipped. Only gestures of type 9 or 10 with direction 1 or 2
 * are kept. Any other gesture leaves the stored target as it was.
 */
package com.solraren.android.sdk

import android.os.IBinder
import com.solraren.android.common.features.logging.Logger
import java.lang.ref.WeakReference

internal class GestureStorage {

    private val logger = Logger("GestureStorage")

    private var lastScrollTarget: ScrollTarget? = null

    /**
     * The token is held through a WeakReference, so it can read null once nothing else keeps the
     * window alive.
     */
    class ScrollTarget(windowToken: IBinder, val scrollX: Int, val scrollY: Int) {
        val windowTokenRef = WeakReference(windowToken)
    }

    fun handleGesture(gestureResult: GestureResult) {
        val isVerticalScrollGesture = when (gestureResult.type) {
            // gesture types that can scroll
            9,
            10 -> {
                when (gestureResult.direction) {
                    // vertical directions
                    1,
                    2 -> true

                    else -> false
                }
            }

            else -> false
        }
        val message: String = if (isVerticalScrollGesture) {
            // viewChain is itself a reference that may be cleared, and a view that is not attached
            // has no window token; in both cases the gesture is skipped and any earlier target
            // kept.
            val target = gestureResult.viewChain?.get()?.windowToken
            if (target != null) {
                // Replaces any earlier target; toInt truncates toward zero, so x = 12.9 is stored
                // as 12.
                lastScrollTarget = ScrollTarget(target, gestureResult.x.toInt(), gestureResult.y.toInt())
                "vertical scroll gesture target saved"
            } else {
                "vertical scroll gesture skipped, target not found"
            }
        } else {
            "gesture skipped, not vertical scroll: gesture=${gestureResult.type}"
        }
        logger.d(message)
    }

}
