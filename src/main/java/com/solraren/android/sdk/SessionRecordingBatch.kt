/*
 * Collects SrEvents into a PayloadEvent and gzips it into a StoredBatch; every method synchronizes
 * on the instance.
 */
package com.solraren.android.sdk

import com.solraren.android.common.utils.GzipUtil

internal class SessionRecordingBatch(val batchId: Int, private val position: ViewPosition.PositionInfo) {

    private var buffer = PayloadEvent(position)
    /**
     * Holds the largest timestamp seen so far, e.g. events at 5, 9 and 7 leave 9.
     */
    var lastTimestamp = 0L

    @Synchronized
    fun reset() {
        buffer = PayloadEvent(position)
        lastTimestamp = 0L
    }

    @Synchronized
    fun addEvents(srEvents: List<SrEvent>) {
        srEvents.forEach {
            buffer.addEvent(it)
            if (it.timestamp > lastTimestamp) {
                lastTimestamp = it.timestamp
            }
        }
    }

    @Synchronized
    fun buildBatch(url: String): StoredBatch {
        val bytes = GzipUtil.compress(buffer.serialize(), buffer.stream)
        val batch = StoredBatch(url, bytes)
        // Only the stream is cleared here; the events stay until reset() is called.
        buffer.stream.reset()
        return batch
    }
}
