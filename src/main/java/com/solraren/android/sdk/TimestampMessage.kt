/*
 * Event carrying only a timestamp, set at construction and serialized as an SrEventProto whose
 * timestamp field wraps a TimestampProto.
 */
package com.solraren.android.sdk

internal class TimestampMessage internal constructor(
    timestamp: Long
) : SrEvent() {

    init {
        setTimestamp(timestamp)
    }

    override fun toProto(): SrEventProto {
        val builder = SrEventProto.newBuilder()

        builder.setTimestamp(
            TimestampProto
                .newBuilder()
                .setTimestamp(this.timestamp)
                .build()
        )

        return builder.build()
    }

    /**
     * Builds a fresh proto on every call to produce the text.
     */
    override fun toString(): String {
        return toProto().toString()
    }
}
