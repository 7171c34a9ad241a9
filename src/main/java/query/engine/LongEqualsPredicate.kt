/*
 * Tests whether a value converts to a Long equal to value; input that does not convert gives
 * false.
 */
package query.engine

class LongEqualsPredicate(
    val converter: PropertyAccessor<Any?>,
    val value: Number,
) : Function1<Any?, Boolean> {

    override fun invoke(v: Any?): Boolean {
        val number = converter.asLong(v)
        // Both sides are compared as Long, so a target of 3.7 truncates to 3 and matches 3.
        return number != null && number.toLong() == value.toLong()
    }
}
