/*
 * Counts visits to a fixed set of screen numbers and reports whether one has been seen at least 20
 * times. All counts are cleared whenever the ScreenViewTracker reports a changed screen number.
 * That check runs only inside hasReachedThreshold, and only for tracked numbers.
 */
package com.solraren.android.sdk

import com.solraren.android.common.utils.ScreenViewTracker

internal class ScreenCountTracker(
    private val screenViewTracker: ScreenViewTracker
) {

    private val counts = mutableMapOf<Int, Int>()

    fun recordScreen(screenNumber: Int) {
        // Untracked numbers are ignored, so counts only ever holds keys from
        // SCREEN_NUMBERS_TO_TRACK.
        if (screenNumber in SCREEN_NUMBERS_TO_TRACK) {
            val currentCount = counts[screenNumber] ?: 0
            counts[screenNumber] = currentCount + 1
        }
    }

    fun hasReachedThreshold(screenNumber: Int): Boolean {
        return if (screenNumber in SCREEN_NUMBERS_TO_TRACK) {
            // Example: after 20 calls to recordScreen(25) with no change reported, this returns
            // true. If a change is reported, the counts reset to 0 and it returns false.
            if (screenViewTracker.isScreenNumberChanged()) {
                counts.clear()
                screenViewTracker.updateLastScreenNumber()
            }
            (counts[screenNumber] ?: 0) >= SCREEN_SEEN_THRESHOLD
        } else {
            false
        }
    }

    companion object {
        private val SCREEN_NUMBERS_TO_TRACK = listOf(25, 26, 21, 20, 19, 13)
        private const val SCREEN_SEEN_THRESHOLD = 20
    }
}
