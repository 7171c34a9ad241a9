/*
 * A query that remembers whether the most recent event of one name passed a predicate. project
 * stores the event's time with a 1 or 0 flag in a one-entry group, and aggregate turns the stored
 * group into a (time, matched) pair. The monoid keeps the later pair, and evaluate reads its flag.
 */
package query.engine

import app.expr.CRDTState
import app.expr.NumericValue
import app.expr.Payload
import app.expr.Result
import app.expr.SelectorFactories
import query.model.Event

/**
 * True when the last event named [key] passed [predicate] (the "lm" command); false with no such
 * event. The state is the time of that event and whether it passed, the later event winning.
 */
class LastMatchQuery(
    private val source: WindowMonoid<Any?>,
    private val key: String,
    private val predicate: (Event<Any?>) -> Boolean,
) : Aggregator<Any?, Any?> {

    private val reducer = object : Aggregator2<Any?, Any?> {
        override fun aggregate(state: CRDTState?, context: QueryContext): Any? {
            val group = (state?.state?.value()?.payload as? Payload.NumberGroup)?.value
                as? SelectorFactories.IndexedSelector<*> ?: return null
            // When the group holds several entries the highest time key wins, and an empty group
            // gives null.
            val (time, entry) = group.group.entries.maxByOrNull { it.key as NumericValue } ?: return null
            // A missing step anywhere in the tuple reads as not matched.
            val matched = ((entry.state.value()?.payload as? Payload.Tuple)?.value?.get(0)?.value()?.value)?.toLong() == 1L
            return (time as NumericValue).value.toDouble() to matched
        }

        override fun project(event: Event<Any?>, context: QueryContext): CRDTState? {
            if (source.keyOf(event.valueAt(source.nameKeys)) != key) return null
            val time: NumericValue = NumericValue.DoubleValue(source.asDouble(event.valueAt(source.timeKeys)))
            // The predicate runs only for events of the chosen name, and its Boolean is stored as
            // 1 or 0.
            val matched = CRDTState(Payload.Tuple(listOf(Result.Value(NumericValue.LongValue(if (predicate(event)) 1L else 0L)))))
            // The selector is built with count 1, holding a single time entry.
            return CRDTState(Payload.NumberGroup(SelectorFactories.IndexedSelector(1, null, mapOf(time to matched))))
        }
    }

    private val monoid = object : Combiner<Any?> {
        override fun identity(): Any? = null

        @Suppress("UNCHECKED_CAST")
        override fun combine(left: Any?, right: Any?): Any? {
            // A null side is the identity, so the other side is returned unchanged.
            val a = left as Pair<Double, Boolean>? ?: return right
            val b = right as Pair<Double, Boolean>? ?: return a
            // Equal times keep the right pair, so (5.0, true) against (5.0, false) gives (5.0,
            // false).
            return if (a.first > b.first) a else b
        }
    }

    override fun reducer(): Aggregator2<Any?, Any?> = reducer

    override fun monoid(): Combiner<Any?> = monoid

    @Suppress("UNCHECKED_CAST")
    override fun evaluate(queryResult: QueryContext, state: Any?): EvalResult =
        EvalResult.BooleanResult((state as Pair<Double, Boolean>?)?.second ?: false)
}
