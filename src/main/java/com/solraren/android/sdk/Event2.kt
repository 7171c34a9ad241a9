package com.solraren.android.sdk

/**
 * A replay event of its own kind, made at [timestamp]; each kind gives its own proto.
 */
internal abstract class Event2(timestamp: Long) : SrEvent() {
    init {
        setTimestamp(timestamp)
    }

    abstract override fun toProto(): SrEventProto
}
