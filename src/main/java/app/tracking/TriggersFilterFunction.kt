package app.tracking

import io.reactivex.functions.Function

internal class TriggersFilterFunction(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return when (kind) {
            // Kind 0 returns the result as it is. Kinds 1 to 3 cast the result, so a wrong type
            // throws.
            0 -> function(t)
            1 -> function(t) as Boolean
            2 -> function(t) as List<*>
            3 -> function(t) as Long
            else -> function(t)
        }
    }
}
