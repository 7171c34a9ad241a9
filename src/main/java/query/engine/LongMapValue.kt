package query.engine

class LongMapValue(val zero: Combiner, val combiner: Aggregator2, val function: (Long) -> Any?) : Aggregator {
    /**
     * The value must be a Number and is truncated to Long before the function runs, so 2.9 becomes
     * 2.
     */
    override fun evaluate(context: QueryContext, value: Any?): EvalResult {
        return (value as Number).toLong().let {
            function(it).toResultType()
        }
    }

    override fun reducer(): Aggregator2 = combiner
    override fun monoid(): Combiner = zero
}
