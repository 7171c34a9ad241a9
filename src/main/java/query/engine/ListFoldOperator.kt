package query.engine

/**
 * Folds a list window with [inner]'s combiner, starting from its zero,
 * then evaluates [inner] on the folded value.
 */
class ListFoldOperator(
    private val combiner: Combiner<List<Any?>>,
    private val finalizer: Aggregator2<Any?, Any?>,
    private val inner: Aggregator<Any?, Any?>
) : Aggregator<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun monoid(): Combiner<Any?> = combiner as Combiner<Any?>

    @Suppress("UNCHECKED_CAST")
    override fun reducer(): Aggregator2<Any?, Any?> = finalizer as Aggregator2<Any?, Any?>

    override fun evaluate(ctx: QueryContext, window: Any?): EvalResult {
        @Suppress("UNCHECKED_CAST")
        val items = window as List<Any?>

        // Items are combined in list order starting from inner's zero; an empty list evaluates
        // inner on the zero itself.
        val folded = items.fold(inner.monoid().identity()) { acc, item ->
            inner.monoid().combine(acc, item)
        }
        // This class's own combiner is not used here; the fold uses inner's combiner.
        return inner.evaluate(ctx, folded)
    }
}
