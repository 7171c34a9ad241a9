/*
 * Matches an event only when the value at paths is present and every predicate accepts it. A null
 * event or a missing value gives false, and an empty predicate list accepts any present value.
 */
package query.engine

import query.model.Event

class AllPredicates(
    val paths: List<String>,
    val predicates: List<Function1<Any?, Boolean>>
) : Function1<Any?, Boolean> {
    override fun invoke(payload: Any?): Boolean {
        val event = payload as Event<*>?
        val value = event?.valueAt( paths)
        return if (event != null && value != null) {
            predicates.all { it.invoke(value) }
        } else {
            false
        }
    }
}
