/*
 * Adds a jitter amount in milliseconds to the owner's current time.
 */
package app.jitter

class CurrentTimePlusJitter(
    private val owner: JitterProvider
) : Function1<Long, Long> {
    override fun invoke(jitterTimeInMs: Long): Long {
        return owner.getCurrentTime.invoke() + jitterTimeInMs
    }
}
