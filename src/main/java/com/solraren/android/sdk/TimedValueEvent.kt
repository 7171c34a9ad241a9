/*
 * An event that pairs a timestamp with a long value and is serialized as a TimedValueEventProto
 * wrapped in an SrEventProto.
 */
package com.solraren.android.sdk

internal class TimedValueEvent(timestamp: Long, val value: Long) : SrEvent() {

    init {
        // The timestamp is kept by the base class, and toProto reads it back from there.
        setTimestamp(timestamp)
    }

    override fun toProto(): SrEventProto {
        return SrEventProto.newBuilder().also {
            it.setTimedValueEvent(
                TimedValueEventProto.newBuilder()
                    .setTimestamp(timestamp)
                    .setValue(value)
                    .build()
            )
        }.build()
    }

    override fun toString(): String {
        return toProto().toString()
    }
}
