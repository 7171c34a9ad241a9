/*
 * Looks up path on the value and passes the found property, both predicates and false to testList;
 * a missing property gives false.
 */
package query.engine

internal class ListPredicate(
    private val accessor: PropertyAccessor<Any?>,
    private val path: List<String>,
    private val firstPredicate: Function1<Any?, Boolean>,
    private val secondPredicate: Function1<Any?, Boolean>
) : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return accessor.getProperty(p1, path)?.let {
            accessor.testList(it, firstPredicate,
                secondPredicate,
                false
            )
        } ?: false
    }
}
