/*
 * A predicate that compares the string at a path of an event with an expected string.
 */
package query.engine

import query.model.Event

/**
 * True when the event's string at [path] equals [expected]; the counterpart of NotEqualsFunction,
 * so a missing value equals only a null [expected].
 */
class PropertyEqualsLambda(
    val extractor: PropertyAccessor<Any?>,
    val expected: String?,
    val path: List<String>,
) : Function1<Any?, Boolean> {
    /**
     * A null input gives a null string, which matches only a null expected, and any non-Event
     * input fails the cast.
     */
    override fun invoke(p1: Any?): Boolean =
        extractor.asString((p1 as Event<*>?)?.valueAt(path)) == expected
}
