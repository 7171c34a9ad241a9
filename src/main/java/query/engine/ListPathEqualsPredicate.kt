/*
 * Predicate true when some element of the property at path equals the given string; a missing
 * property yields false.
 */
package query.engine

class ListPathEqualsPredicate(
    private val accessor: PropertyAccessor<Any?>,
    private val value: String,
    private val path: List<String>
) : Function1<Any?, Boolean> {
    override fun invoke(message: Any?): Boolean {
        val targetList = accessor.getProperty(message, path) ?: return false
        return accessor.anyMatch(targetList, StringEqualsPredicate(accessor, value))
    }
}
