package com.welredor.android

/**
 * The tracker of one media playback: its events go out until it is stopped.
 */
interface MediaTracker {
    /** Ends the playback's tracking; closing the SDK stops the current one. */
    fun stop()
}
