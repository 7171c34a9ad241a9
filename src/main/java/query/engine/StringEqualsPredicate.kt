/*
 * Predicate true when the message's string value equals the given string; a null message or a null
 * read yields false.
 */
package query.engine

class StringEqualsPredicate(
    private val accessor: PropertyAccessor<Any?>,
    private val value: String
) : Function1<Any?, Boolean> {
    override fun invoke(message: Any?): Boolean =
        if (message != null) accessor.asString(message)?.let { it == value } ?: false else message == value
}
