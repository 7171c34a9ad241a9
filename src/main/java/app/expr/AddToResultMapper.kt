/*
 * Wraps a selector group, after trim(), as a numeric Payload.NumberGroup.
 */
package app.expr

internal object AddToResultMapper : Function1<SelectorFactories<*>, Payload> {
    override fun invoke(groups: SelectorFactories<*>): Payload {
        return Payload.NumberGroup(groups.trim() as SelectorFactories<NumericValue>)
    }
}
