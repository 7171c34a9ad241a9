package query.engine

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

    /** Follows [path] member by member; an empty path gives the value itself. */
    fun getProperty(value: Any?, path: List<String>): Any? =
        path.fold(value) { current, key -> current?.let { jsonAccessor.member(it as P, key) } }

    fun asLongAtPath(value: Any?, path: List<String>): Long? = asLong(getProperty(value, path))

    /** True when [list] is a list and one of its non-null items passes [predicate]. */
    fun anyMatch(list: Any, predicate: (Any) -> Boolean): Boolean =
        jsonAccessor.items(list as P)?.any { it != null && predicate(it) } ?: false
}
