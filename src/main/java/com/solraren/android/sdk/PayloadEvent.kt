/*
 * Wraps a ViewPosition builder holding one position and serializes it to bytes for sending.
 */
package com.solraren.android.sdk

internal class PayloadEvent(
    private val payload: ViewPosition.Builder,
    startEventTimestamp: Long,
    position: ViewPosition.PositionInfo
) : BaseEvent() {

    var payloadCount: Int = 0

    constructor(position: ViewPosition.PositionInfo) : this(
        payload = ViewPosition.newBuilder(),
        startEventTimestamp = System.currentTimeMillis(),
        position = position
    )

    fun serialize(): ByteArray {
        return payload.build().toByteArray()
    }

    init {
        // Clearing first lets a reused builder carry only this event's position.
        payload.clear()
        payload.setPosition(position)
    }
}
