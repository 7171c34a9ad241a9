/*
 * Aggregator that folds a list input with the element query's monoid, then evaluates the folded
 * value with the element query. reducer and monoid hand back the constructor arguments.
 */
package query.engine

class ListFoldQuery(
    private val accumulatorType: Combiner<Any?>,
    private val reducer: Aggregator2<Any?, Any?>,
    private val elementQuery: Aggregator<Any?, Any?>
) : Aggregator<Any?, Any?> {
    override fun evaluate(context: QueryContext, value: Any?): EvalResult {
        // value must be a List or the cast throws. Elements [x, y] fold to
        // combine(combine(identity, x), y), and an empty list folds to identity.
        @Suppress("UNCHECKED_CAST")
        val folded = (value as kotlin.collections.List<Any?>)
            .fold(elementQuery.monoid().identity()) { acc, element ->
                elementQuery.monoid().combine(acc, element)
            }
        return elementQuery.evaluate(context, folded)
    }

    override fun reducer(): Aggregator2<Any?, Any?> {
        return reducer
    }

    override fun monoid(): Combiner<Any?> {
        return accumulatorType
    }
}
