/*
 * Feeds TimedValueEvents into a SessionRecordingBatch and reads the gzip payload from buildBatch
 * back as a ViewPosition. The batch keeps the largest event time it has seen. buildBatch marks
 * what it sent, so a later build carries only events added since.
 */
package com.solraren.android.sdk

import java.util.zip.GZIPInputStream
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A replay batch: its head and events compress to one message for its url, the latest event time
 * is kept, and events already sent are not sent again.
 */
class SessionRecordingBatchTest {

    /**
     * Screen number 3 is what the built message's position reports.
     */
    private val position = ViewPosition.PositionInfo.newBuilder()
        .setProjectId(7).setSessionId(2).setScreenNumber(3).build()

    private fun read(batch: StoredBatch) =
        ViewPosition.parseFrom(GZIPInputStream(batch.payload.inputStream()).readBytes())

    @Test
    fun batchHoldsHeadAndEventsAndKeepsTheLatestTime() {
        val batch = SessionRecordingBatch(1, position)
        // Times arrive as 500 then 300: lastTimestamp is 500, the maximum rather than the last
        // added, while the events keep their insertion order 11, 12.
        batch.addEvents(listOf(TimedValueEvent(500L, 11L), TimedValueEvent(300L, 12L)))
        assertEquals(500L, batch.lastTimestamp)

        val sent = batch.buildBatch("http://127.0.0.1/replay")
        assertEquals("http://127.0.0.1/replay", sent.url)
        val message = read(sent)
        assertEquals(3, message.position.screenNumber)
        assertEquals(listOf(11L, 12L), message.eventsList.map { it.timedValueEvent.value })
    }

    @Test
    fun sentEventsAreNotSentAgainAndResetClearsTheTime() {
        val batch = SessionRecordingBatch(1, position)
        batch.addEvents(listOf(TimedValueEvent(500L, 11L)))
        batch.buildBatch("u")
        batch.addEvents(listOf(TimedValueEvent(600L, 13L)))

        // Only event 13 was added after the first build, so it alone is sent.
        assertEquals(listOf(13L), read(batch.buildBatch("u")).eventsList.map { it.timedValueEvent.value })
        batch.reset()
        assertEquals(0L, batch.lastTimestamp)
        // After reset nothing is pending and the message carries zero events.
        assertEquals(0, read(batch.buildBatch("u")).eventsCount)
    }
}
