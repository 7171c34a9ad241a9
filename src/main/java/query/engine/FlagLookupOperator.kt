/*
 * Hands out the given combiner and finalizer as untyped Combiner and Aggregator2 through unchecked
 * casts, and evaluates by reading one flag from the context's view filters while ignoring the
 * event.
 */
package query.engine


/**
 * Aggregator that looks up `ctx.filters["1p"][key]`, defaulting to false,
 * and returns it as the result.
 */
class FlagLookupOperator(
    private val combiner: EmptyCombiner,
    private val finalizer: UnitReducer,
    private val resolver: WindowMonoid<Any?>,
    private val key: String
) : Aggregator<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun monoid(): Combiner<Any?> = combiner as Combiner<Any?>

    @Suppress("UNCHECKED_CAST")
    override fun reducer(): Aggregator2<Any?, Any?> = finalizer as Aggregator2<Any?, Any?>

    override fun evaluate(ctx: QueryContext, event: Any?): EvalResult {
        // A missing "1p" entry and a missing key both fall back to false, so the value is never
        // null.
        val userProperties = ctx.viewFilters.get("1p")
        val value = userProperties?.get(key) ?: false
        return ResultUtils.toResultType(value)
    }
}
