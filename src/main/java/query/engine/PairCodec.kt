package query.engine

import app.expr.QueryResult2
import query.runtime.Environment

class PairCodec(
    val windowMonoid: WindowMonoid,
    val leftOp: Aggregator,
    val rightOp: Aggregator,
    val firstOp: Aggregator,
    val secondOp: Aggregator
) : Aggregator2 {
    /**
     * Reads keys "a" and "b" of the stored map into firstOp and secondOp; a null value or a
     * non-map gives the pair of identities instead.
     */
    override fun aggregate(value: QueryResult2?, context: QueryContext): Any {
        return value?.let {
            ResultUtils.extractMap(it)
        }?.let { map ->
            firstOp.reducer().aggregate(
                map["a"],
                context
            ) to secondOp.reducer().aggregate(
                map["b"],
                context
            )
        } ?: Pair(
            firstOp.monoid().identity(),
            secondOp.monoid().identity()
        )
    }

    /**
     * Projection uses leftOp and rightOp, not firstOp and secondOp, and joins the two results
     * through windowMonoid.
     */
    override fun project(environment: Environment, context: QueryContext): QueryResult2 {
        return leftOp.reducer().project(environment, context).let { left ->
            rightOp.reducer().project(environment, context).let { right ->
                windowMonoid.combinePair(left, right)
            }
        }
    }

}
