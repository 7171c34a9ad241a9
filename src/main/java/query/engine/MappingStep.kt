/*
 * Wraps a Long reducer and combiner. It evaluates by passing the current Long through mapper and
 * converting the result with ResultUtils.toResultType.
 */
package query.engine

class MappingStep(
    val monoid: Combiner<Long>,
    val aggregator: Aggregator2<Long, Any?>,
    val mapper: (Long) -> Any?,
) : Aggregator<Long, Any?> {
    override fun evaluate(context: QueryContext, current: Long): EvalResult =
        ResultUtils.toResultType(mapper((current as Number).toLong()))

    override fun reducer(): Aggregator2<Long, Any?> = aggregator

    override fun monoid(): Combiner<Long> = monoid
}
