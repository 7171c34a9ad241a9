/*
 * Maps any map-value selector to null, ignoring its contents.
 */
package app.expr

internal object NullProjection: Function1<SelectorFactories.MapValueSelector<*>, Nothing?> {
    override fun invoke(p1: SelectorFactories.MapValueSelector<*>):Nothing? = null
}
