/*
 * Aggregator that evaluates through the inner aggregator, passes its boolean through transform,
 * and wraps the result; it uses the supplied reducer and monoid, not the inner aggregator's.
 */
package query.engine

class TransformedAggregator(
    private val inner: Aggregator<Any?, Any?>,
    private val reducer: Aggregator2<Any?, Any?>,
    private val monoid: Combiner<Any?>,
    private val transform: (Boolean?) -> Any?
) : Aggregator<Any?, Any?> {
    override fun evaluate(queryResult: QueryContext, state: Any?): EvalResult {
        val boolean: Boolean? = inner.evaluate(queryResult, state).asBoolean()
        // transform must return a Number or a Boolean, otherwise toResultType throws.
        return ResultUtils.toResultType(transform(boolean))
    }

    override fun reducer(): Aggregator2<Any?, Any?> = reducer

    override fun monoid(): Combiner<Any?> = monoid
}
