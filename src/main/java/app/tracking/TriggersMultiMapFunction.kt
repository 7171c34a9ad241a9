package app.tracking

import io.reactivex.functions.Function

internal class TriggersMultiMapFunction(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {
    /**
     * Kind 0 returns the result as it is. Kinds 2, 4 and 5 cast the result, so a mismatched type
     * throws ClassCastException.
     */
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t) as Int
            3 -> function(t)
            4 -> function(t) as List<*>
            5 -> function(t) as Long
            6 -> function(t)
            else -> function(t)
        }
    }
}
