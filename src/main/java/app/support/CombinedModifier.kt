/*
 * Chains two modifiers so that outer's elements come before inner's in checks, folding and text.
 */
package app.support

/**
 * A [CombinedModifier] is an ordered composition of [Modifier] elements.
 */
class CombinedModifier(
    private val outer: Modifier,
    private val inner: Modifier,
) : Modifier {
    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean =
        outer.all(predicate) && inner.all(predicate)

    /**
     * Outer's folded result seeds inner's fold, so the traversal runs outside in.
     */
    override fun <R> fold(initial: R, operation: (R, Modifier.Element) -> R): R =
        inner.fold(outer.fold(initial, operation), operation)

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && outer == other.outer && inner == other.inner

    /**
     * Inner is weighted by 31, so swapping outer and inner usually changes the hash, and equals
     * also depends on order.
     */
    override fun hashCode(): Int = outer.hashCode() + 0x1F * inner.hashCode()

    override fun toString() = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
