/*
 * Binds one vertical scroll target so a later capture call snapshots it through the view model's
 * capture use case.
 */
package com.solraren.android.sdk

internal class RecyclerViewSnapshotCapture(
    private val viewModel: OverlayViewModel,
    private val snapshot: ScrollTarget.VerticalScrollTarget
) {

    suspend fun capture() {
        viewModel.captureUseCase.captureSnapshot(snapshot)
    }
}
