/*
 * Matches an event when the value at paths is present and at least one predicate accepts it, so an
 * empty predicate list never matches.
 */
package query.engine

import query.model.Event

class AnyPredicateMatches(
    private val paths: List<String>,
    private val predicates: List<Function1<Any?, Boolean>>
) : Function1<Any?, Boolean> {
    override fun invoke(payload: Any?): Boolean {
        // A non-null payload that is not an Event makes this cast throw.
        val event = payload as Event<*>?
        val value = event?.valueAt(paths)
        return if (event == null || value == null) {
            false
        } else {
            predicates.any { it.invoke(value) }
        }
    }
}
