/*
 * Buffers up to ten telemetry events in a channel and exposes them as a flow. emit never suspends,
 * and when the buffer is full the newest event is dropped.
 */
package com.solraren.android.sdk

import com.solraren.android.internal.core.telemetry.event.TelemetryEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

internal class EventChannel<T : TelemetryEvent> : EventSource<T> {

    companion object {
        private const val MAX_BUFFER_SIZE = 10
    }

    private val channel: Channel<T> = Channel(MAX_BUFFER_SIZE, onBufferOverflow = BufferOverflow.DROP_LATEST)

    override val flow: Flow<T> = channel.receiveAsFlow()

    override fun emit(event: T) {
        channel.trySend(event)
    }
}
