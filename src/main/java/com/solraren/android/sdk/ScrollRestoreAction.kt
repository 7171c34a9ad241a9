/*
 * Replays a stored scroll on the debounced view action when invoked, then saves the first visible
 * item's position and offset.
 */
package com.solraren.android.sdk

internal class ScrollRestoreAction(
    private val view: DebouncedViewAction<*>,
    private val scrollX: Int,
    private val scrollY: Int,
    private val duration: Long,
    private val firstVisiblePosition: Int,
    private val firstVisibleOffset: Int
) : Function0<Unit> {
    override fun invoke() {
        view.onChanged.invoke(scrollX, scrollY, duration)
        // lastHeight and lastWidth receive the position and offset, not sizes; lastTime is reset
        // to zero.
        view.lastHeight = firstVisiblePosition
        view.lastWidth = firstVisibleOffset
        view.lastTime = 0
    }
}
