package com.welredor.android.metrics

/**
 * The SDK's running figures: when it started, when its state was last synced, how many events
 * and segments it holds, and its state.
 */
public data class SdkMetrics(
    val startTimeMillis: Long,
    val lastSyncTimeMillis: Long,
    val eventsCount: Int,
    val segmentsCount: Int,
    val state: SdkState,
)
