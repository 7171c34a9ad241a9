package com.welredor.android.state.api.model

/**
 * The answer to a state sync: the external state to merge into the engine and the offset to send
 * with the next sync.
 */
data class StateResponse(
    val state: String,
    val offset: Long,
)
