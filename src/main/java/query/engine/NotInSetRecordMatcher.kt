package query.engine

import query.model.Event

/**
 * Reads the value through the event's own valueAt. payload must be an Event or null,
 * otherwise the cast throws. A missing value or string form gives false.
 */
class NotInSetRecordMatcher(
    private val path: List<String>,
    private val evaluator: PropertyAccessor<Any?>,
    private val excluded: Set<String>
) : Function1<Any?, Boolean> {
    override fun invoke(payload: Any?): Boolean {
        val event = payload as Event<*>?
        val value = event?.valueAt(path)
        val string = value?.let { evaluator.asString(it) }
        return if (event == null || value == null || string == null) {
            false
        } else {
            !excluded.contains(string.shortHash())
        }
    }

}
