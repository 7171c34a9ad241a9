/*
 * Combines the predicates as OR when searchValue is true and as AND when false, stopping at the
 * first predicate that returns searchValue.
 */
package query.engine

class BoolLoop(
    val boolFunctions: List<(Any?) -> Boolean>,
    val searchValue: Boolean
) : (Any?) -> Boolean {
    override fun invoke(ev: Any?): Boolean {
        for (r in boolFunctions) {
            if (r(ev) == searchValue) {
                return searchValue
            }
        }
        return !searchValue
    }
}
