package app.expr

import io.wrap

object LeftValueMapper: Function1<SelectorFactories.WholeSelector, Result<*>> {
    override fun invoke(p1: SelectorFactories.WholeSelector): Result<*> {
        // A null selector value yields the wrap of null; a non-numeric value throws
        // ClassCastException.
        return (p1.value as NumericValue?)?.value.wrap()
    }
}
