package app.expr

import io.wrap

internal object ExtendedValueMapper: Function1<SelectorFactories.IndexedSelector, Result<*>> {
    override fun invoke(p1: SelectorFactories.IndexedSelector): Result<*> {
        // A null selector value yields the wrap of null; a non-numeric value throws
        // ClassCastException.
        return (p1.value as NumericValue?)?.value.wrap()
    }
}
