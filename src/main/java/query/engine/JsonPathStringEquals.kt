/*
 * A predicate that reads the string at a path of a value, short-hashes it and compares the hash
 * with an expected one.
 */
package query.engine

class JsonPathStringEquals(
    private val evaluator: PropertyAccessor<Any?>,
    private val path: List<String>,
    private val expected: String
) : Function1<Any?, Boolean> {
    /**
     * expected is compared with the short hash of the property, not its raw text, so it must
     * already be hashed.
     */
    override fun invoke(payload: Any?): Boolean {
        // A null payload, a missing property or a property that reads as no string all give false,
        // and asString is only reached for a non-null property.
        return when (payload) {
            null -> false
            else -> evaluator.getProperty(
                payload,
                path
            )?.let { e -> evaluator.asString(e)?.shortHash() == expected } ?: false
        }
    }
}
