/*
 * A wrapper over a ValueAccessor that the predicate classes share. It null-guards the scalar
 * readers, walks paths and iterates arrays, and it builds the predicate objects for the
 * interpreter's commands by passing itself into them. Path reading goes through getProperty, which
 * reads an Event through valueAt and any other value member by member, so events and plain JSON
 * values can use the same predicates. Array items are wrapped as Item events, so per-item
 * predicates written for events also work on array elements.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson
import matcher.AhoCorasick
import query.model.Event
import query.model.ValueAccessor
import java.security.MessageDigest

/**
 * Reads event properties for the predicates: scalar forms of a value, the value at a path of
 * member names, and tests over the items of a list. A value of another kind reads as null.
 */
@Suppress("UNCHECKED_CAST")
class PropertyAccessor<out P>(val jsonAccessor: ValueAccessor<@UnsafeVariance P>) {

    /**
     * Each scalar reader returns null for a null value without calling the accessor, and otherwise
     * hands the value to the ValueAccessor through an unchecked cast to P.
     */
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

    /**
     * A missing member anywhere on the path gives null, so the path ["a", "b"] on {"a": {}} gives
     * null rather than throwing.
     */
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

    /** Predicates built for the interpreter's commands. */
    val emptyFilter: (Event<*>?) -> Boolean = AlwaysTrue

    /**
     * Each factory below passes this accessor into the predicate it builds, so the predicate
     * shares this accessor's ValueAccessor.
     */
    fun pathLongBelow(path: List<String>, max: Number): (Any?) -> Any? = PathLongBelow(this, path, max)

    fun hashValueMatcher(path: List<String>, value: Number): (Any?) -> Any? = PathLongAtMost(this, path, value)

    fun boundedNumberMatcher(limit: Number): (Any?) -> Any? = LongNotEquals(this, limit)

    /** The value reads as a long equal to [value] (truncated to Long). */
    fun boundedNumberEquals(value: Number): (Any?) -> Boolean = LongEqualsPredicate(this, value)

    /**
     * The path form of [boundedNumberMatcher] (the "tn_" command): the long at [path] differs from
     * [value]; a missing long gives false.
     */
    fun hashedNumberEquals(path: List<String>, value: Number): (Any?) -> Boolean =
        { v -> asLongAtPath(v, path)?.let { it != value.toLong() } ?: false }

    fun filterCombiner(filters: List<(Any?) -> Boolean>, matchFirst: Boolean): (Any?) -> Any? =
        BoolLoop(filters, matchFirst)

    fun negateFilter(filters: (Any?) -> Boolean): (Any?) -> Any? = NegatedPredicate(filters)

    /** True when any of [predicates] accepts the value at [property]. */
    @Suppress("UNCHECKED_CAST")
    fun anyPredicate(property: PropertyIdentifier, predicates: List<*>): (Any?) -> Boolean =
        AnyPredicateMatches(property.value, predicates as List<(Any?) -> Boolean>)

    /** True when every one of [predicates] accepts the value at [property]. */
    @Suppress("UNCHECKED_CAST")
    fun allPredicates(property: PropertyIdentifier, predicates: List<*>): (Any?) -> Boolean =
        AllPredicates(property.value, predicates as List<(Any?) -> Boolean>)

    fun matchPrimitive(value: QJson.QJsonPrimitive): (Any?) -> Boolean = JsonConditionMatcher(value, this)

    fun negate(value: QJson.QJsonPrimitive): (Any?) -> Any? = NotEqualsPredicate(value, this)

    /** The string at [path], short-hashed, is one of [key] (the "bsc" command). */
    fun containsAnyMatcher(path: List<String>, key: List<String>): (Any?) -> Boolean =
        SegmentContainsMatcher(this, path, key.toSet())

    /** The string at [path], short-hashed, is none of [key] (the "bsnc" command). */
    fun containsAllMatcher(path: List<String>, key: List<String>): (Any?) -> Boolean =
        NotInSetMatcher(this, path, key.toSet())

    /** The event's string at [path], short-hashed, is one of [key] (the "bsc_" command). */
    fun listMemberMatcher(path: List<String>, key: List<String>): (Any?) -> Boolean =
        SetMembershipMatcher(this, path, key.toSet())

    /** The event's string at [path], short-hashed, is none of [key] (the "bsnc_" command). */
    fun setOfListMatcher(path: List<String>, key: List<String>): (Any?) -> Boolean =
        NotInSetRecordMatcher(path, this, key.toSet())

    /**
     * Over the elements of the array [list] that pass [filter]: with [all] false, true when one of
     * them passes [test]; with [all] true, true when there is one and every one passes [test].
     */
    fun testList(list: Any, filter: (Any) -> Boolean, test: (Any) -> Boolean, all: Boolean): Boolean {
        // A list that is not an array returns false before any test runs, and null elements are
        // dropped before filter sees them.
        val matching = elements(list)?.filter { it != null && filter(it) }?.map { it as Any } ?: return false
        // all needs at least one element that passes filter, so with every element rejected all
        // gives false rather than a vacuous true. For elements [1, 5] with filter x > 2 and test x
        // > 4, both modes give true.
        return if (all) matching.isNotEmpty() && matching.all(test) else matching.any(test)
    }

    /**
     * Folds with [reducer], from [default], the numbers at [valuePath] of the elements of the array
     * at [path] that pass [predicate], and gives the result to [finisher].
     */
    fun buildPredicate(
        path: List<String>,
        valuePath: List<String>,
        finisher: (Double) -> Any,
        predicate: (Any?) -> Boolean,
        reducer: (Any?, Any?) -> Any?,
        default: Double,
    ): (Event<Any?>) -> Any? =
        FoldExpression(path, this, predicate, default, finisher, { a, b -> reducer(a, b) as Double }, valuePath)

    /**
     * The mean, given to [upper], of the numbers at [valuePath] of the elements of the array at
     * [joinPath] that pass [filter] (the "af_m" command); no such element gives upper(0.0).
     */
    fun rangeMatcher(
        joinPath: List<String>,
        valuePath: List<String>,
        upper: (Double) -> Any,
        filter: (Any?) -> Boolean,
    ): (Event<Any?>) -> Any? = AverageOfMatches(joinPath, this, filter, upper, valuePath)

    /**
     * An array element seen as an event, so event predicates can run on it. Because the class is
     * inner, it reads through this same accessor.
     */
    private inner class Item(private val value: Any) : Event<Any?> {
        // An element without a string "name" member gets the empty string as its name.
        override val name: String get() = asString(getProperty(value, listOf("name"))) ?: ""
        // Both readers walk from the element as the root, so paths are relative to the element.
        override fun valueAt(path: List<String>): Any? = getProperty(value, path)
        override fun rawValueAt(path: List<String>): Any? = getProperty(value, path)
    }

    /**
     * shortHash fetches a new MessageDigest on every call, so no digest state is kept between
     * calls. Java's formatter prints a Byte with %02x as its unsigned value, so -1 becomes ff and
     * every byte gives exactly two digits.
     */
    companion object {
        /** True when one of the automaton's patterns occurs in [value]. */
        fun matchesTrie(pattern: AhoCorasick, value: String): Boolean = pattern.matches(value)

        /**
         * The short hash that the hashed-string commands compare with: the first 8 hex digits of
         * the SHA-256 of the UTF-8 text.
         */
        fun shortHash(value: String): String =
            MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
                .take(4).joinToString("") { "%02x".format(it) }
    }
}

/** The [PropertyAccessor.shortHash] of this string. */
fun String.shortHash(): String = PropertyAccessor.shortHash(this)
