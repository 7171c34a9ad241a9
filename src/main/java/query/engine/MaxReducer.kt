/*
 * Returns the larger of two `Number` arguments as a `Double`.
 */
package query.engine

object MaxReducer : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        return maxOf(
            (p1 as Number).toDouble(),
            (p2 as Number).toDouble(),
        )
    }
}
