/*
 * Combines numbers by keeping the larger one as a double, starting from a caller-chosen identity.
 */
package query.engine

import kotlin.math.max

internal class MaxAccumulator(val identity: Double) : Combiner<Number> {
    override fun identity(): Number = identity

    override fun combine(left: Number, right: Number): Number {
        return max(left.toDouble(), right.toDouble())
    }
}
