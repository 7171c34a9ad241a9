/*
 * Copies each key into target with its transformed node, leaving out keys whose transform yields
 * null.
 */
package app.expr

internal class MapEntryCollector(
    transform: SelectorFactories.MapValueSelector.ValueUnwrapper,
    private val target: HashMap<Any, CRDTState>) : Function2<Any, CRDTState, Unit> {
    private val transform: Function1<CRDTState, CRDTState?> = transform

    override fun invoke(key: Any, node: CRDTState) {
        transform(node)?.let { target[key] = it }
    }
}
