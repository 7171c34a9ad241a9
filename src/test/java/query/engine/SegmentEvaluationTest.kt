/*
 * Runs one first-party flag query through QuerySetEvaluator for segment entry and exit events,
 * whose segment_number decides which flag moves. The same context is handed to every call, so it
 * gathers the view tags and filters that the evaluations record. The exit call starts from the
 * query states that the entry call returned.
 */
package query.engine

import org.junit.Assert.assertEquals
import org.junit.Test
import query.model.Event
import query.model.JsonValueAccessor

/**
 * Audience segments: the segment entry and exit events set the first-party flags that the
 * queries read (a count of events into a segment is QueryEngineWrapperTest's).
 */
class SegmentEvaluationTest {

    private class TestEvent(override val name: String, val properties: Map<String, Any?>) : Event<Any?> {
        private val fields = mapOf("name" to name, "properties" to properties)

        override fun valueAt(path: List<String>): Any? =
            path.fold(fields as Any?) { current, key -> (current as? Map<*, *>)?.get(key) }

        override fun rawValueAt(path: List<String>): Any? = valueAt(path)
    }

    private val values = JsonValueAccessor()

    @Test
    fun segmentEntryAndExitEventsSetTheFirstPartyFlagsTheQueriesRead() {
        // Looks up the flag for segment "12"; the same aggregator fills all three places of the
        // evaluator.
        val inSegment12: Aggregator<Any?, Any?> =
            FlagLookupOperator(EmptyCombiner(Unit), UnitReducer(), WindowMonoid(values), "12")
        val flags = QuerySetEvaluator(
            queries = mapOf("in_12" to QueryEvaluator3(inSegment12, ResultWrapper(inSegment12), inSegment12)),
            checksums = mapOf("in_12" to "v1"),
            groups = mapOf("SegmentEntry" to listOf("in_12"), "SegmentExit" to listOf("in_12")),
            numberExtractor = values,
        )
        val context = DefaultQueryContext { 0L }

        val entered = flags.evaluateAll(
            mapOf(), mapOf(), context, listOf(TestEvent("SegmentEntry", mapOf())), 1,
        )
        // An entry event with no segment_number enters no segment.
        assertEquals(false, entered.queries.getValue("in_12").result.result)

        val withNumber = flags.evaluateAll(
            mapOf(), mapOf(), context,
            listOf(TestEvent("SegmentEntry", mapOf()).withSegment(12.7)), 1,
        )
        // 12.7 maps to segment 12, so the number is cut to a whole one before it is compared with
        // "12".
        assertEquals(true, withNumber.queries.getValue("in_12").result.result)
        // Entering records segment 12 as a tag under "1p" in the shared context.
        assertEquals(mapOf("1p" to setOf("12")), context.viewTags)

        val exited = flags.evaluateAll(
            withNumber.queries, mapOf(), context,
            listOf(TestEvent("SegmentExit", mapOf()).withSegment(12.0)), 1,
        )
        assertEquals(false, exited.queries.getValue("in_12").result.result)
        // Leaving records segment 12 as false among the filters under the same "1p" key.
        assertEquals(mapOf("1p" to mapOf("12" to false)), context.viewFilters)
    }

    /**
     * Adds segment_number to an event while keeping its name and all other paths.
     */
    private fun TestEvent.withSegment(number: Double) = object : Event<Any?> {
        override val name = this@withSegment.name
        override fun valueAt(path: List<String>): Any? =
            if (path == listOf("segment_number")) number else this@withSegment.valueAt(path)
        override fun rawValueAt(path: List<String>): Any? = valueAt(path)
    }
}
