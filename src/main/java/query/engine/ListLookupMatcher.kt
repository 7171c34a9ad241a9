/*
 * Reads the property at fields and passes it to the accessor's testList with both predicates and
 * all set to true; a missing property fails.
 */
package query.engine

class ListLookupMatcher(
    private val source: PropertyAccessor<Any?>,
    private val fields: List<String>,
    private val ifTrue: (Any) -> Boolean,
    private val ifFalse: (Any) -> Boolean,
) : (Any) -> Boolean {
    override fun invoke(value: Any): Boolean {
        val payload = source.getProperty(value, fields) ?: return false
        return source.testList(payload, ifTrue, ifFalse, all = true)
    }
}
