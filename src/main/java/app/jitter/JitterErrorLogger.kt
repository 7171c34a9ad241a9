/*
 * Sends any jitter-lookup failure to the owner's error reporter with a fixed message.
 */
package app.jitter

class JitterErrorLogger(
    private val owner: JitterProvider
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        owner.errorReporter.report("Error getting jitter value", throwable)
    }
}
