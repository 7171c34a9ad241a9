package query.engine

import com.welredor.queryengine.queries.QueryState
import org.junit.Assert.assertEquals
import org.junit.Test
import query.model.Event
import query.model.JsonValueAccessor

/**
 * Job 25, audience segments: events go through the query evaluator, each query's stored state is
 * merged with what the event contributes, and the segment result is computed from the state.
 */
class SegmentEvaluationTest {

    private class TestEvent(override val name: String, val properties: Map<String, Any?>) : Event<Any?> {
        private val fields = mapOf("name" to name, "properties" to properties)

        override fun valueAt(path: List<String>): Any? =
            path.fold(fields as Any?) { current, key -> (current as? Map<*, *>)?.get(key) }

        override fun rawValueAt(path: List<String>): Any? = valueAt(path)
    }

    private val values = JsonValueAccessor()

    /** Segment: at least two sport article views. */
    private val sportReader: Aggregator<Any?, Any?> = MappedQuery(
        DoubleSumFold(0.0),
        @Suppress("UNCHECKED_CAST")
        (StringKeyEventFilter(WindowMonoid<Any>(values as query.model.ValueAccessor<Any>), "article_view") { event ->
            event.valueAt(listOf("properties", "section")) == "sport"
        } as Aggregator2<Any?, Any?>),
        { count: Number -> count.toLong() >= 2 },
    )

    private val evaluator = QueryEvaluator2(
        queries = mapOf("sport_reader" to QueryEvaluator3(sportReader, ResultWrapper(sportReader), sportReader)),
        checksums = mapOf("sport_reader" to "v1"),
        groups = mapOf("article_view" to listOf("sport_reader")),
        numberExtractor = values,
    )

    private fun run(states: Map<String, QueryState>, vararg events: TestEvent) =
        evaluator.evaluateAll(states, mapOf(), DefaultQueryContext { 0L }, events.toList(), 1)

    @Test
    fun segmentIsEnteredOnceEnoughMatchingEventsAreCounted() {
        val first = run(
            mapOf(),
            TestEvent("article_view", mapOf("section" to "sport")),
            TestEvent("article_view", mapOf("section" to "politics")),
            TestEvent("video_start", mapOf("section" to "sport")),
        )
        assertEquals(listOf<String>(), first.errors)
        assertEquals(false, first.queries.getValue("sport_reader").result.result)
        assertEquals("v1", first.queries.getValue("sport_reader").checksum)

        val second = run(first.queries, TestEvent("article_view", mapOf("section" to "sport")))
        assertEquals(true, second.queries.getValue("sport_reader").result.result)
        assertEquals(1, QueryStateMap(second.queries).keys.size)
    }

    @Test
    fun segmentEntryAndExitEventsSetTheFirstPartyFlagsTheQueriesRead() {
        val inSegment12: Aggregator<Any?, Any?> =
            FlagLookupOperator(EmptyCombiner(Unit), UnitReducer(), WindowMonoid(values), "12")
        val flags = QueryEvaluator2(
            queries = mapOf("in_12" to QueryEvaluator3(inSegment12, ResultWrapper(inSegment12), inSegment12)),
            checksums = mapOf("in_12" to "v1"),
            groups = mapOf("SegmentEntry" to listOf("in_12"), "SegmentExit" to listOf("in_12")),
            numberExtractor = values,
        )
        val context = DefaultQueryContext { 0L }

        val entered = flags.evaluateAll(
            mapOf(), mapOf(), context, listOf(TestEvent("SegmentEntry", mapOf())), 1,
        )
        assertEquals(false, entered.queries.getValue("in_12").result.result)

        val withNumber = flags.evaluateAll(
            mapOf(), mapOf(), context,
            listOf(TestEvent("SegmentEntry", mapOf()).withSegment(12.7)), 1,
        )
        assertEquals(true, withNumber.queries.getValue("in_12").result.result)
        assertEquals(mapOf("1p" to setOf("12")), context.viewTags)

        val exited = flags.evaluateAll(
            withNumber.queries, mapOf(), context,
            listOf(TestEvent("SegmentExit", mapOf()).withSegment(12.0)), 1,
        )
        assertEquals(false, exited.queries.getValue("in_12").result.result)
        assertEquals(mapOf("1p" to mapOf("12" to false)), context.viewFilters)
    }

    private fun TestEvent.withSegment(number: Double) = object : Event<Any?> {
        override val name = this@withSegment.name
        override fun valueAt(path: List<String>): Any? =
            if (path == listOf("segment_number")) number else this@withSegment.valueAt(path)
        override fun rawValueAt(path: List<String>): Any? = valueAt(path)
    }
}
