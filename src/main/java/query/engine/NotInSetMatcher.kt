/*
 * Matches when the property at path has a string form whose shortHash is absent from excluded.
 */
package query.engine

class NotInSetMatcher(
    private val evaluator: PropertyAccessor<Any?>,
    private val path: List<String>,
    private val excluded: Set<String>
) : Function1<Any?, Boolean> {
    override fun invoke(payload: Any?): Boolean {
        val value = payload?.let { evaluator.getProperty(it, path)  }
        val string = value?.let { evaluator.asString(it) }
        // A null payload, property or string gives false, so missing data never matches.
        return if (payload == null || value == null || string == null) {
            false
        } else {
            // excluded is checked against shortHash values, not the raw strings.
            !excluded.contains(string.shortHash())
        }
    }
}
