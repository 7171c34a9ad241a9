package query.engine

import com.google.android.gms.internal.ads.cs0

/**
 * Aggregator<Any?, Any?> that looks up `ctx.filters["1p"][key]`, defaulting to false,
 * and returns it as the result.
 */
class FlagLookupOperator(
    override val combiner: EmptyCombiner,
    override val finalizer: cs0,
    private val resolver: WindowMonoid<Any?>,
    private val key: String
) : Aggregator<Any?, Any?> {

    /**
     * The window argument is ignored; the result depends only on the "1p" filter map.
     */
    override fun evaluate(ctx: QueryContext, event: Any?): EvalResult {
        val userProperties = ctx.filters.get("1p")
        // A missing "1p" map or a missing key both yield false.
        val value = userProperties?.get(key) ?: false
        return ResultUtils.toResultType(value)
    }
}
