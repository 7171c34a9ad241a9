/*
 * Captures a RecyclerView by finding its last visible item, saving the layout manager's state as
 * an anchor and passing the positions up to that item to the use case's captureItems. The use
 * case's saved state and anchor are reset at the start of each run. Any exception is reported
 * through errorReporter and returned as a failed Result.
 */
package com.solraren.android.sdk

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import concurrency.yieldExecution
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/**
 * The body of [RecyclerViewCaptureUseCase.capture]: finds the last visible item of the
 * RecyclerView and captures the items up to it.
 */
internal class RecyclerViewCaptureContinuation(
    private val useCase: RecyclerViewCaptureUseCase,
    private val viewProvider: ScrollTarget,
) {
    suspend fun CoroutineScope.capture(): Result<Unit> {
        return runCatching {
            useCase.busy.flag.set(false)

            // Cleared before scanning, so no earlier anchor survives a run that finds no
            // RecyclerView or no visible item.
            useCase.savedState = null
            useCase.anchor = null

            val captureId = UUID.randomUUID().toString()
            val scrollContainerView = viewProvider.getScrollContainer()

            val found = scrollContainerView as? RecyclerView

            if (found != null) {
                // Scan diagonally from the bottom-right corner towards the top-left for the last visible child
                var x = found.right.toFloat()
                // xStep makes x reach zero as y does. For example, with right 1080 and bottom
                // 2160, x moves left by 0.5 for each row.
                val xStep = x / found.bottom
                var y = found.bottom
                var anchorView: View? = null
                while (-1 < y) {
                    anchorView = found.findChildViewUnder(x, y.toFloat())
                    if (anchorView != null) {
                        break
                    }
                    x -= xStep
                    y--
                }
                // This is -1 when the scan hit no child or the child has no view holder, and in
                // that case nothing is captured.
                val anchorPosition =
                    anchorView?.let { found.findContainingViewHolder(it) }?.layoutPosition ?: -1

                if (anchorPosition >= 0) {
                    useCase.anchor =
                        RecyclerViewStateRestorer.RecyclerViewAnchor(
                            view = WeakReference(found),
                            state = found.layoutManager?.onSaveInstanceState(),
                        )
                    val nextVisibleItem = anchorPosition + 1
                    val layoutManager =
                        found.layoutManager
                            ?: throw IllegalStateException("RecyclerView should have a LayoutManager")
                    val visibleItems: IntProgression =
                        if (layoutManager is GridLayoutManager) {
                            // For a grid only every spanCount-th position is listed: with 3 spans
                            // and anchor 7 this gives 0, 3, 6.
                            0..anchorPosition step layoutManager.spanCount
                        } else {
                            0..anchorPosition
                        }
                    useCase.captureItems(
                        forScroller = viewProvider,
                        operationId = captureId,
                        recyclerView = found,
                        visibleChildViewsFromFirstToLast = visibleItems.toList(),
                        nextVisibleItem = nextVisibleItem,
                    )
                }
            }
        }.onFailure { exception ->
            yieldExecution()
            // The exception is reported but not rethrown, so runCatching still returns it as a
            // failure.
            useCase.errorReporter.report(exception)
        }
    }
}
