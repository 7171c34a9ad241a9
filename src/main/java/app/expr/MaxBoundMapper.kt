/*
 * Maps any map-value selector to no bound, returning null for every input.
 */
package app.expr

internal object MaxBoundMapper : Function1<SelectorFactories.MapValueSelector<*>, NumericValue?> {
    override fun invoke(p1: SelectorFactories.MapValueSelector<*>): NumericValue? {
        return null
    }
}
