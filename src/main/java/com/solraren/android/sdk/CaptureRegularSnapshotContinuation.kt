package com.solraren.android.sdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The capture has to run on the main thread.
private suspend fun OverlayViewModel.captureRegularSnapshot() {
    // Switches to the main dispatcher and resumes the caller's context afterwards.
    withContext(Dispatchers.Main) {
        RegularSnapshotCapture(screenRecHolder).capture()
    }
}
