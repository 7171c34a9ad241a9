package query.engine

import matcher.AhoCorasick
import query.model.Event
import query.model.ValueAccessor

/**
 * Reads event properties for the predicates: scalar forms of a value, the value at a path of
 * member names, and tests over the items of a list. A value of another kind reads as null.
 */
@Suppress("UNCHECKED_CAST")
class PropertyAccessor<P>(val jsonAccessor: ValueAccessor<P>) {

    fun asString(value: Any?): String? = value?.let { jsonAccessor.asString(it as P) }

    fun asDouble(value: Any?): Double? = value?.let { jsonAccessor.asDouble(it as P) }

    fun asLong(value: Any?): Long? = value?.let { jsonAccessor.asLong(it as P) }

    fun asBoolean(value: Any?): Boolean? = value?.let { jsonAccessor.asBoolean(it as P) }

    /**
     * Follows [path] member by member; an empty path gives the value itself, and an event gives
     * its own value at the path.
     */
    fun getProperty(value: Any?, path: List<String>): Any? =
        if (value is Event<*>) value.valueAt(path)
        else path.fold(value) { current, key -> current?.let { jsonAccessor.member(it as P, key) } }

    fun asLongAtPath(value: Any?, path: List<String>): Long? = asLong(getProperty(value, path))

    /** The elements of [list], or null when it is not an array. */
    fun elements(list: Any): List<P?>? =
        jsonAccessor.arrayLength(list as P)?.let { size -> List(size) { jsonAccessor.arrayElement(it, list) } }

    /** True when [list] is an array and one of its non-null elements passes [predicate]. */
    fun anyMatch(list: Any, predicate: (Any) -> Boolean): Boolean =
        elements(list)?.any { it != null && predicate(it) } ?: false

    /** The elements of the array [list] that pass [predicate], each read as an event of its own fields. */
    fun filteredItems(list: Any, predicate: (Event<Any?>) -> Boolean): List<Event<Any?>> =
        elements(list).orEmpty().filterNotNull().map { Item(it) }.filter(predicate)

    private inner class Item(private val value: Any) : Event<Any?> {
        override val name: String get() = asString(getProperty(value, listOf("name"))) ?: ""
        override fun valueAt(path: List<String>): Any? = getProperty(value, path)
        override fun rawValueAt(path: List<String>): Any? = getProperty(value, path)
    }

    companion object {
        /** True when one of the automaton's patterns occurs in [value]. */
        fun matchesTrie(pattern: AhoCorasick, value: String): Boolean = pattern.matches(value)
    }
}
