/*
 * Compares two numbers as doubles; a non-Number or null argument fails the cast.
 */
package query.engine

internal object DoubleLessOrEqualFunction : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (p1 as Number).toDouble() <= (p2 as Number).toDouble()
    }
}
