package query.engine

import event.EvaluationContext

/**
 * Accepts every context, null included, for places that need a predicate but should exclude
 * nothing.
 */
object AlwaysTrue : (EvaluationContext?) -> Boolean {
    override fun invoke(p1: EvaluationContext?) = true
}
