/*
 * Base for view interceptors that hold their view only weakly and remember its last position, size
 * and time, sharing a Debouncer with subclasses. The onChanged callback starts as a shared no-op,
 * so calling it before assignment is harmless.
 */
package com.solraren.android.sdk

import android.view.View
import com.solraren.android.common.utils.debounce.Debouncer
import java.lang.ref.WeakReference

internal abstract class DebouncedViewAction<V : View>(
    view: V,
    protected val debouncer: Debouncer
) : ViewInterceptor {
    private val viewRef = WeakReference(view)
    var onChanged: (x: Int, y: Int, timestamp: Long) -> Unit =
        DefaultDebounceCallback.instance
    protected var lastX = 0
    protected var lastY = 0
    internal var lastWidth = 0
    internal var lastHeight = 0
    internal var lastTime = 0L

    /**
     * Runs the block on the view while it is still reachable; after collection it returns null
     * without running.
     */
    protected fun <T : Any?> withView(body: V.() -> T): T? =
        viewRef.get()?.body()

    private class DefaultDebounceCallback : (Int, Int, Long) -> Unit {
        override fun invoke(p1: Int, p2: Int, p3: Long) = Unit

        companion object {
            @JvmField
            val instance = DefaultDebounceCallback()
        }
    }
}
