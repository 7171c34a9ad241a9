/*
 * Predicate that is true for lists with at least one element.
 */
package app.alias

internal object IsNotEmptyPredicate : Function1<List<*>, Boolean> {
    override fun invoke(it: List<*>) = it.isNotEmpty()
}
