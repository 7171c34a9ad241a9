/*
 * Keeps two sub-aggregations in one CRDT state. `project` builds the left and right projections
 * from `leftOp` and `rightOp` and joins them with `windowMonoid.combinePair`. `aggregate` instead
 * reads the stored map's "a" and "b" entries through the reducers of `firstOp` and `secondOp`.
 */
package query.engine

import app.expr.CRDTState
import query.model.Event

class PairCodec(
    val windowMonoid: WindowMonoid<*>,
    val leftOp: Aggregator<Any?, Any?>,
    val rightOp: Aggregator<Any?, Any?>,
    val firstOp: Aggregator<Any?, Any?>,
    val secondOp: Aggregator<Any?, Any?>
) : Aggregator2<Any?, Any?> {
    /**
     * If the state is null or `extractMap` yields null, the result is the pair of both monoids'
     * identities.
     */
    override fun aggregate(value: CRDTState?, context: QueryContext): Any {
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

    override fun project(environment: Event<Any?>, context: QueryContext): CRDTState? {
        return leftOp.reducer().project(environment, context).let { left ->
            rightOp.reducer().project(environment, context).let { right ->
                windowMonoid.combinePair(left, right)
            }
        }
    }

}
