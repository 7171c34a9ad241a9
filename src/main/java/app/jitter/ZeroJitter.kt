/*
 * Turns any throwable into a jitter value of zero and drops the error.
 */
package app.jitter

object ZeroJitter : Function1<Throwable, Long> {
    override fun invoke(it: Throwable): Long {
        return 0
    }
}
