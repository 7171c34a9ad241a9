package com.solraren.android.sdk

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SnapshotPausingController {

    /**
     * NB: Mutex ensures mutual exclusion behaviour and is not reentrant!!!
     */
    private val mutex = Mutex(false)

    /**
     * Safe to call when not locked; the resulting IllegalStateException is swallowed, so extra
     * unlocks are no-ops.
     */
    fun unlock() {
        try {
            mutex.unlock()
        } catch (e: IllegalStateException) {
            // The mutex throws IllegalStateException when it is unlocked without
            // being previously locked. In this case we just swallow the exception.
        }
    }

    /**
     * Returns at once when no lock is held, so block runs only if a pause is in effect at the time
     * of the check.
     */
    suspend fun waitIfPaused(block: () -> Unit) {
        if (!mutex.isLocked) {
            return
        }

        block()

        // Suspend until the snapshot lock is released.
        mutex.withLock {}
    }
}
