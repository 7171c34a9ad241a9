package query.engine


/**
 * Aggregator that looks up a single flag in `ctx.filters[outerKey][innerKey]`,
 * defaulting to false. When the flag is set, or [recordOnly] is true, the keys
 * and [logValue] are passed to `ctx.statementHandler`.
 */
class FlagSetOperator(
    private val combiner: EmptyCombiner,
    private val finalizer: UnitReducer,
    private val resolver: WindowMonoid<Any?>,
    private val outerKey: String,
    private val innerKey: String,
    private val recordOnly: Boolean,
    private val logValue: String
) : Aggregator<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun monoid(): Combiner<Any?> = combiner as Combiner<Any?>

    @Suppress("UNCHECKED_CAST")
    override fun reducer(): Aggregator2<Any?, Any?> = finalizer as Aggregator2<Any?, Any?>

    override fun evaluate(ctx: QueryContext, window: Any?): EvalResult {
        val filters = ctx.viewFilters
        // A missing outer map or inner key both read as false.
        val flagValue = filters[outerKey]?.get(innerKey) ?: false
        // With recordOnly set, the handler runs even when the flag is false; the returned result
        // is still the flag.
        if (recordOnly || flagValue) {
            ctx.statementHandler(outerKey, innerKey, logValue)
        }
        return ResultUtils.toResultType(flagValue)
    }
}
