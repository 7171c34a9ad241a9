package query.engine

import app.expr.CRDTState
import query.model.Event
import query.model.ValueAccessor

/**
 * Helpers and state types shared by windowed query monoids.
 */
class WindowMonoid<P>(
    valueMapper: ValueAccessor<P>
) {
    /**
     * Reads the values of the events and states.
     */
    val valueMapper: ValueAccessor<P> = valueMapper

    /**
     * n is the latest window key seen, null when none; m maps window keys to per-window states.
     */
    data class TimeWindowMonoidState<M>(val n: Long?, val m: Map<Long, M>)

    class SessionViewQueryState<M>(
        val state: M,
        val uuid: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SessionViewQueryState<*>) return false
            // Equality and hashCode use both uuid and state, so two states differing only in state
            // are not equal.
            return uuid == other.uuid && state == other.state
        }

        override fun hashCode(): Int = (uuid?.hashCode() ?: 0) * 31 + (state?.hashCode() ?: 0)

        override fun toString(): String = "SessionViewQueryState(uuid=$uuid, m=$state)"
    }

    companion object {
        /**
         * Returns [value] as soon as a condition yields [value], otherwise its negation.
         */
        @JvmStatic
        fun anyMatches(conditions: List<Function1<Unit, Boolean>>, value: Boolean): Boolean =
            if (conditions.any { it.invoke(Unit) == value }) value else !value
    }

    val nameKeys: List<String> = listOf("name")
    val timeKeys: List<String> = listOf("time")

    fun asDouble(value: Any?): Double =
        value?.let { @Suppress("UNCHECKED_CAST") valueMapper.asDouble(it as P) } ?: throw IllegalArgumentException("value mustn't be null")

    fun keyOf(value: P?): String? = value?.let { valueMapper.asString(it) }

    fun combinePair(a: CRDTState?, b: CRDTState?): CRDTState? {
        // Two nulls stay null; one present side yields a map with only that key.
        if (a == null && b == null) return null
        val items = buildMap {
            if (a != null) put("a", a)
            if (b != null) put("b", b)
        }
        return CRDTState(items)
    }

    fun createZipMonoid(
        children: ArrayList<Aggregator<Any?, Any?>>,
        combine: (List<Any?>) -> Any?,
    ): ZipAggregator {
        // Each child starts from its own monoid zero, in children order.
        val base = children.map { it.monoid().identity() }
        val monoid = ZipListMonoid(ArrayList(base), children)
        // children serves as both project and aggregate lists, so both walk the same order.
        val reducer = ChainOperator(this@WindowMonoid, children, children)
        return ZipAggregator(monoid, reducer, combine, children)
    }

    /**
     * Counts the events named [key] that pass [filterList], the count kept at most
     * [valueOperation], and gives the count to [offsetBuilder] (the "cb" command).
     */
    @Suppress("UNCHECKED_CAST")
    fun longMapValue(
        key: String,
        filterList: (Event<Any?>) -> Boolean,
        offsetBuilder: (Long) -> Any,
        valueOperation: Long,
    ): LongMapValue =
        LongMapValue(
            BoundedSumMonoid(valueOperation, 0L) as Combiner<Any?>,
            StringKeyEventFilter(this as WindowMonoid<Any>, key, filterList) as Aggregator2<Any?, Any?>,
            offsetBuilder,
        )
}
