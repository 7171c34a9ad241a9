/*
 * True when the first number, as a double, exceeds the second; non-Number arguments fail the cast.
 */
package query.engine

object DoubleGreaterThanOp : Function2<Any?, Any?, Boolean> {
    override fun invoke(p1: Any?, p2: Any?): Boolean {
        return (p1 as Number).toDouble() > (p2 as Number).toDouble()
    }
}
