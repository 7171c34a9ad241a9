package app.expr

import io.wrap

internal object RightValueMapper: Function1<SelectorFactories.UnitSelector, Result<*>> {
    override fun invoke(p1: SelectorFactories.UnitSelector): Result<*> {
        // A null selector value yields the wrap of null; a non-numeric value throws
        // ClassCastException.
        return (p1.value as NumericValue?)?.value.wrap()
    }
}
