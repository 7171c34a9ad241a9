/*
 * Predicate true when any element of the property reached by path passes the inner predicate; a
 * null property yields false.
 */
package query.engine

class ListPathFilter(
    private val accessor: PropertyAccessor<Any?>,
    private val path: List<String>,
    private val predicate: Function1<Any?, Boolean>
) : Function1<Any?, Boolean> {
    override fun invoke(message: Any?): Boolean {
        val targetList = accessor.getProperty(message, path) ?: return false
        return accessor.anyMatch(targetList, predicate)
    }
}
