/*
 * Picks the CLM provider from the flag that ConfigFieldSelector reads.
 */
package app.sdk

class ClmImplementationSelector(private val container: SdkComponents) : () -> ClmProvider {
    /**
     * If no config has been emitted, blockingMostRecent yields its false seed and the no-op
     * provider is returned.
     */
    override fun invoke(): ClmProvider =
        if (container.configProvider.configs()
                .map(ConfigFieldSelector)
                .blockingMostRecent(false)
                .iterator()
                .next()
        ) {
            container.clmApiHolder.get()
        } else {
            container.noOpClmProvider.get()
        }
}
