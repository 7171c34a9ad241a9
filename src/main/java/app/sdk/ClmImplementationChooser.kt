/*
 * Picks the CLM provider from a config flag.
 */
package app.sdk

class ClmImplementationChooser(private val container: SdkComponents) : () -> ClmProvider {
    /**
     * Before any config arrives, blockingMostRecent yields false, so the no-op provider is
     * returned.
     */
    override fun invoke(): ClmProvider =
        if (
            container.configProvider.configs()
                .map(ConfigValueSelector)
                .blockingMostRecent(false)
                .iterator()
                .next()
        ) {
            container.clmApiHolder.get()
        } else {
            container.noOpClmProvider.get()
        }
}
