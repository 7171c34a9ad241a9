/*
 * Captures a long scrolling snapshot of a Compose lazy container. The scroller drives the
 * scrolling and calls back once per step. Each step builds a request tagged with one shared id and
 * the current scrollable bounds, waits while capture is paused, emits progress to the status sink,
 * and hands the request to the processor. A failure in any step ends the whole run.
 */
package com.solraren.android.sdk

import android.graphics.Rect
import android.graphics.RectF
import com.solraren.android.common.communication.ComposeLazyScroller
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

internal class ComposeLazySnapshotBlock(
    private val scroller: ComposeLazyScroller,
    private val useCase: ScrollCaptureState
) {

    suspend fun capture(): Result<Unit> {
        return runCatching {
            // Created once per capture call, so every step request from this run carries the same
            // id.
            val uuid = UUID.randomUUID().toString()

            scroller.scrollForCapture { offsetX, offsetY, heightSnapshots ->
                // The scrollable area is read again for every captured step.
                val scrollableRectSize = Rect()
                val scrollableRectSizeF = RectF(scroller.scrollableRect)
                // roundOut widens to whole-pixel edges. For example, left 0.4 and right 10.2
                // become 0 and 11, so the integer rect never cuts off part of the float area.
                scrollableRectSizeF.roundOut(scrollableRectSize)

                val scrollSnapshotRequest =
                    ScrollSnapshotRequest(uuid, scroller, offsetX, offsetY, scrollableRectSize, heightSnapshots)
                useCase.pausing.waitIfPaused {
                    useCase.processor.statusSink.emit(ScreenRecordingStatus.StatusSecond)
                }

                useCase.processor.statusSink.emit(
                    ScreenRecordingStatus.LongSnapshotProgress(
                        row = scrollSnapshotRequest.offsetX,
                        column = scrollSnapshotRequest.offsetY
                    )
                )

                useCase.processor.process(scrollSnapshotRequest)
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Cancellation was rethrown just above so the coroutine still stops. Only other errors
            // reach cleanup and reporting.
            awaitCleanup()
            // Failures other than cancellation are reported only after cleanup finishes; the caller
            // gets a failed Result instead of an exception.
            useCase.processor.reportError(error)
        }
    }
}
