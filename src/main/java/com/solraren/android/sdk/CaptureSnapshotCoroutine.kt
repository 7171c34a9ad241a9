/*
 * Runs one snapshot capture on the presenter. It prepares the overlay tool, reads the current
 * configuration and lets the runner veto the capture. If the runner agrees, it marks the snapshot
 * ready and routes the configuration to the matching capture or failure handler.
 */
package com.solraren.android.sdk

import androidx.recyclerview.widget.RecyclerView
import com.solraren.android.common.communication.ComposeLazyScroller
import com.solraren.android.common.communication.ComposePageScroller

/**
 * Captures a snapshot of the current configuration once [runner] allows it.
 *
 * @constructor
 *
 * @param presenter [OverlayViewModel] view model.
 * @param runner Called with the current configuration; the capture goes on only when it returns `true`.
 */
internal class CaptureSnapshotCoroutine (
    private val presenter: OverlayViewModel,
    private val runner: suspend (ScanError) -> Boolean,
) {
    suspend fun captureSnapshot() {
        presenter.overlayTool.prepare()
        val snapshotConfig = presenter.currentConfig()

        // A false answer from the runner stops here, so neither onSnapshotReady nor any capture or
        // failure handler is called.
        if (!runner(snapshotConfig)) {
            return
        }

        presenter.onSnapshotReady()
        when (snapshotConfig) {
            is ScanError.Unavailable -> {
                presenter.onSnapshotUnsupported()
            }
            is ScrollTarget.VerticalTarget -> {
                // Vertical targets split on the view type: a RecyclerView goes to its own capture,
                // and any other view goes to the scroll container capture.
                if (snapshotConfig.targetView is RecyclerView) {
                    presenter.captureRecyclerView(snapshotConfig)
                } else {
                    presenter.captureScrollContainer(snapshotConfig)
                }
            }
            is ScanError.Unknown -> {
                presenter.logger.e("Unknown snapshot configuration: " + snapshotConfig.errorMessage)
                // The failure status carries the screen name, or an empty string when screenName
                // returns null.
                presenter.statusHolder.update(
                    ScreenRecordingStatus.Failed(
                        ScreenRecordingStatus.FailureReason.UnknownConfiguration,
                        presenter.screenName() ?: ""
                    )
                )
            }
            is ComposeSnapshotTarget.ScrollerTarget -> {
                // Scroller types other than the two listed get no capture and no status update.
                when (val scroller = snapshotConfig.scroller) {
                    is ComposeLazyScroller -> presenter.captureComposeLazy(scroller)
                    is ComposePageScroller -> presenter.captureComposePage(scroller)
                }
            }
            else -> {
                presenter.onSnapshotUnsupported()
            }
        }
    }
}
