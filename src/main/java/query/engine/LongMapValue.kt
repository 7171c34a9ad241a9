/*
 * An aggregator whose `reducer` and `monoid` simply return the constructor's `combiner` and
 * `zero`. Only `evaluate` transforms the value.
 */
package query.engine

class LongMapValue(val zero: Combiner<Any?>, val combiner: Aggregator2<Any?, Any?>, val function: (Long) -> Any?) : Aggregator<Any?, Any?> {
    override fun evaluate(context: QueryContext, value: Any?): EvalResult {
        // The value must be a `Number`. `toLong` truncates, so 2.9 becomes 2 before `function` is
        // applied.
        return (value as Number).toLong().let {
            ResultUtils.toResultType(function(it))
        }
    }

    override fun reducer(): Aggregator2<Any?, Any?> = combiner
    override fun monoid(): Combiner<Any?> = zero
}
