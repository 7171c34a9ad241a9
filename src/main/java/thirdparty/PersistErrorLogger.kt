/*
 * Error callback that logs a throwable with the usage map that could not be persisted, through the
 * context's logger.
 */
package thirdparty

internal class PersistErrorLogger(
    private val manager: ThirdPartyContext,
    private val usage: Map<String, Map<String, Set<String>>>
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        manager.logger.log(error) { "Cannot persist tpd usage: $usage" }
    }
}
