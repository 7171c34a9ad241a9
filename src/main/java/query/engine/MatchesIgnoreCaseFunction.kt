/*
 * Despite its name, this checks exact equality ignoring case, not a pattern match. A null
 * `expected` or a null extracted string gives false.
 */
package query.engine

class MatchesIgnoreCaseFunction(
    val extractor: PropertyAccessor<Any?>,
    val expected: String?,
) : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return expected?.let { _expected ->
            extractor.asString(p1)?.let {
                it.equals(_expected, ignoreCase = true)
            } ?: false
        } ?: false
    }
}
