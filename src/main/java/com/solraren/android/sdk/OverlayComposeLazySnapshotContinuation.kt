/*
 * Runs a ComposeLazySnapshotBlock, built from the scroller and the view model's
 * scrollCaptureState, on the main dispatcher; the calling coroutine suspends until that block
 * completes.
 */
package com.solraren.android.sdk

import com.solraren.android.common.communication.ComposeLazyScroller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OverlayComposeLazySnapshotContinuation(
    private val viewModel: OverlayViewModel,
    private val scroller: ComposeLazyScroller,
) {
    suspend fun captureComposeLazySnapshot() {
        val mutex = viewModel.scrollCaptureState
        // The snapshot itself runs on the main thread
        withContext(Dispatchers.Main, ComposeLazySnapshotBlock(scroller, mutex))
    }
}
