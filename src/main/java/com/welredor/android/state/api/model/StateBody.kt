package com.welredor.android.state.api.model

/**
 * A state sync request: the user's query states since the given offset, from this device.
 */
data class StateBody(
    val userId: String,
    val deviceId: String,
    val state: String,
    val offset: Long,
)
