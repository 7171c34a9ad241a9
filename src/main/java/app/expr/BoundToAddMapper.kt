/*
 * Wraps a selector group, after trim(), as a string Payload.StringGroup.
 */
package app.expr

internal object BoundToAddMapper : Function1<SelectorFactories<*>, Payload> {
    override fun invoke(factories: SelectorFactories<*>): Payload {
        return Payload.StringGroup(factories.trim() as SelectorFactories<String>)
    }
}
