/*
 * Tracks scrolling of a RecyclerView and hands each scroll event, with its offsets and deltas, to
 * the debouncer as a ScrollRestoreAction. Setup is posted to the view, where it records the
 * starting offsets and registers the scroll listener. Clear removes that listener.
 */
package com.solraren.android.sdk

import androidx.recyclerview.widget.RecyclerView
import com.solraren.android.common.utils.debounce.Debouncer

internal class RecyclerScrollTracker(
    recyclerView: RecyclerView,
    debouncer: Debouncer,
) : DebouncedViewAction<RecyclerView>(recyclerView, debouncer) {
    private val scrollListener = ScrollListener()

    internal inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            lastY = recyclerView.computeVerticalScrollOffset()
            lastX = recyclerView.computeHorizontalScrollOffset()

            // Setup leaves lastTime at 0, so the clock starts at the first scroll event and
            // deltaTime counts from there.
            if (lastTime == 0L) {
                lastTime = System.currentTimeMillis()
            }

            val x = lastX
            val y = lastY
            // Deltas are measured from lastWidth and lastHeight, which setup seeds with the
            // starting offsets; e.g. a starting vertical offset of 100 scrolled to 250 gives
            // deltaY 150.
            val deltaX = x - lastWidth
            val deltaY = y - lastHeight
            val deltaTime = System.currentTimeMillis() - lastTime

            debouncer.run(
                ScrollRestoreAction(
                    this@RecyclerScrollTracker,
                    deltaX,
                    deltaY,
                    deltaTime,
                    x,
                    y
                )
            )
        }
    }

    fun getHorizontalOffset(): Int {
        // Falls back to 0 when withView returns null.
        return withView(HORIZONTAL_OFFSET_GETTER) ?: 0
    }

    fun getVerticalOffset(): Int {
        return withView(VERTICAL_OFFSET_GETTER) ?: 0
    }

    private companion object {
        val HORIZONTAL_OFFSET_GETTER =
            { rv: RecyclerView -> rv.computeHorizontalScrollOffset() }
        val VERTICAL_OFFSET_GETTER = { rv: RecyclerView -> rv.computeVerticalScrollOffset() }

        fun initScrollState(tracker: RecyclerScrollTracker, recyclerView: RecyclerView) {
            tracker.lastX = tracker.getHorizontalOffset()
            tracker.lastY = tracker.getVerticalOffset()
            tracker.lastWidth = tracker.lastX
            tracker.lastHeight = tracker.lastY
            tracker.lastTime = 0
            recyclerView.addOnScrollListener(tracker.scrollListener)
        }
    }

    init {
        // Posting delays reading the offsets and adding the listener until the view's message
        // queue runs this, so scrolls before then are not tracked.
        recyclerView.post { initScrollState(this@RecyclerScrollTracker, recyclerView) }
    }

    override fun clear() {
        withView {
            removeOnScrollListener(
                scrollListener
            )
        }
    }
}
