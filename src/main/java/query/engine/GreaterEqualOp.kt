/*
 * True when a, as a double, is at least b; non-Number arguments fail the cast.
 */
package query.engine

object GreaterEqualOp : Function2<Any?, Any?, Boolean> {
    override fun invoke(a: Any?, b: Any?): Boolean {
        return (a as Number).toDouble() >= (b as Number).toDouble()
    }
}
