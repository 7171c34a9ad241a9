/*
 * Builds aggregation operators by hand and feeds them events or window states. Per-event states
 * from project are folded with the add merge strategy into one CRDTState, which aggregate then
 * reads. Window merging is tested through TimeWindowMerge.combine.
 */
package query.engine

import app.expr.CRDTState
import app.expr.MergeStrategy
import app.expr.StateMerger
import app.expr.StateMergeOps
import org.junit.Assert.assertEquals
import org.junit.Test
import query.model.Event
import query.model.JsonValueAccessor

/** Aggregation rules whose per-event states are merged into the stored query state. */
class AggregationRulesTest {

    private class TestEvent(override val name: String, val amount: Any?) : Event<Any?> {
        /**
         * Answers only the name and properties.amount paths, and null for any other.
         */
        override fun valueAt(path: List<String>): Any? = when (path) {
            listOf("name") -> name
            listOf("properties", "amount") -> amount
            else -> null
        }

        override fun rawValueAt(path: List<String>): Any? = valueAt(path)
    }

    private val context = DefaultQueryContext { 0L }

    /**
     * Null projections are skipped, and the rest are added onto an empty state one by one.
     */
    private fun merge(states: List<CRDTState?>): CRDTState =
        states.filterNotNull().fold(CRDTState.EMPTY) { acc, state ->
            StateMergeOps.mergeResults(MergeStrategy.AddMergeStrategy, acc, state, StateMerger)
        }

    @Test
    fun gainsAndLossesAreKeptApartAndSubtracted() {
        val balance = PairDifferenceOperator(
            WindowMonoid(JsonValueAccessor()), "purchase", { true }, listOf("properties", "amount"),
        )
        val events = listOf(
            TestEvent("purchase", 5.0),
            TestEvent("purchase", -3.0),
            TestEvent("refund", 7.0),
            TestEvent("purchase", 4.5),
            TestEvent("purchase", "n/a"),
        )

        val state = merge(events.map { balance.project(it, context) })

        // Purchases of 5.0 and 4.5 make 9.5 of gains, and the -3.0 purchase makes 3.0 of losses,
        // so 9.5 - 3.0 = 6.5. The refund's 7.0 has another name and "n/a" is not a number, so
        // neither counts.
        assertEquals(6.5, balance.aggregate(state, context), 0.0)
        assertEquals(0.0, balance.aggregate(null, context), 0.0)
    }

    @Test
    fun windowsOlderThanTheLatestAreDroppedWhenMerged() {
        @Suppress("UNCHECKED_CAST")
        val counter = MappedQuery(DoubleSumFold(0.0), UnitReducer() as Aggregator2<Any?, Any?>, { it })
        val windows = TimeWindowMerge(WindowMonoid.TimeWindowMonoidState(null, mapOf()), counter)

        val merged = windows.combine(
            WindowMonoid.TimeWindowMonoidState<Any?>(99L, mapOf(98L to 4.0, 99L to 7.0)),
            WindowMonoid.TimeWindowMonoidState<Any?>(100L, mapOf(99L to 1.0, 100L to 6.0, 101L to 0.0)),
        )

        // Only stamp 100's entry survives: 98 and 99 are older, and 101, though later, is dropped
        // as well.
        assertEquals(WindowMonoid.TimeWindowMonoidState<Any?>(100L, mapOf(100L to 6.0)), merged)
    }
}
