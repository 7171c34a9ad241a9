/*
 * Aggregator whose evaluation applies mapper to a numeric input and wraps the output with
 * ResultUtils.toResultType. reducer and monoid return the constructor arguments unchanged.
 */
package query.engine

class MappedQuery(
    private val monoid: Combiner<Any?>,
    private val decoder: Aggregator2<Any?, Any?>,
    private val mapper: Function1<Number, Any?>
) : Aggregator<Any?, Any?> {
    override fun evaluate(context: QueryContext, value: Any?): EvalResult {
        // A null or non-Number value makes the cast throw.
        return ResultUtils.toResultType(mapper.invoke(value as Number))
    }

    override fun reducer(): Aggregator2<Any?, Any?> {
        return decoder
    }

    override fun monoid(): Combiner<Any?> {
        return monoid
    }

}
