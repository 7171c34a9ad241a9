/*
 * Maps any emitted value to the captured constant, for example a timer tick to an expiry time.
 */
package app.alias

internal class ConstantLong(val value: Long) : Function1<Long, Any?> {
    override fun invoke(it: Long) = value
}
