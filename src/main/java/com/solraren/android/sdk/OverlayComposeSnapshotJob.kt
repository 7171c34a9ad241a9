/*
 * Captures a Compose snapshot of the overlay through the view model's capturer, switching to the
 * main thread for the capture itself while run suspends.
 */
package com.solraren.android.sdk

import com.solraren.android.common.communication.ComposePageScroller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OverlayComposeSnapshotJob(
    private val vm: OverlayViewModel,
    private val scroller: ComposePageScroller,
) {
    suspend fun run() {
        val snapshotCapturer = vm.composeSnapshotCapturer
        withContext(Dispatchers.Main) {
            snapshotCapturer.captureSnapshot(scroller)
        }
    }
}
